/*
 * Binds a music row layout to MusicRowBaseBinding. Four ids map to slots 1 to 4, mapBindings
 * collects them with the root RelativeLayout in slot 0, and the constructor passes the cast views
 * to the base in its parameter order. A rebind only clears the dirty flag, as nothing is bound
 * from variables.
 */
package com.brareto.simple_music_selector.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.simple_music_selector.R;

public class MusicRowBinding extends MusicRowBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_music_logo, 1);
        sViewsWithIds.put(R.id.tv_music_name, 2);
        sViewsWithIds.put(R.id.tv_music_desc, 3);
        sViewsWithIds.put(R.id.btn_music_use, 4);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    private long mDirtyFlags = -1L;

    public MusicRowBinding(DataBindingComponent bindingComponent, View root) {
        // 5 slots are the root plus four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private MusicRowBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The base order is button, logo, description, name, so the slots go 4, 1, 3, 2. Slots 3
        // and 2 are both TextViews, so swapping them would exchange the name and description
        // fields with no cast error.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's layout tag after the lookup and records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written inside the lock, and requestRebind is called after the lock is
        // released.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any id and value, keeps neither, and always returns true.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
