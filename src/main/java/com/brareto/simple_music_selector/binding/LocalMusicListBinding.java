/*
 * Wraps the local music list layout as typed fields on the parent binding: a RecyclerView, an
 * empty-state container with its image, and four buttons. mapBindings fills an 8-slot array from
 * the id table, and the private constructor casts the slots in the parent's parameter order. The
 * dirty flag follows the same invalidate-then-clear cycle as CutMusicSettingsBinding, with no
 * variables to bind.
 */
package com.brareto.simple_music_selector.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.simple_music_selector.R;

public class LocalMusicListBinding extends LocalMusicListBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids take slots 1 to 7, and slot 0 holds the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_local_music, 1);
        sViewsWithIds.put(R.id.ll_no_music, 2);
        sViewsWithIds.put(R.id.no_music, 3);
        sViewsWithIds.put(R.id.btn_local_music_local, 4);
        sViewsWithIds.put(R.id.btn_download_music_by_url, 5);
        sViewsWithIds.put(R.id.btn_local_music_wxqq, 6);
        sViewsWithIds.put(R.id.btn_local_music_manager, 7);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public LocalMusicListBinding(DataBindingComponent bindingComponent, View root) {
        // 8 slots are the root plus seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LocalMusicListBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The four buttons are passed as slots 5, 4, 7, 6 to match the parent's parameters.
        // Because all four are cast to Button, reordering either side compiles and casts cleanly
        // but points a field at a different button.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[5]
                , (android.widget.Button) bindings[4]
                , (android.widget.Button) bindings[7]
                , (android.widget.Button) bindings[6]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last so the binding starts with a pending rebind only after every field and the
        // root tag are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that invalidateAll and executeBindings write under, so a flag
        // set on another thread is seen here.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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
