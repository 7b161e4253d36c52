/*
 * Creates the font-style page binding from an already inflated root. mapBindings walks the root
 * and fills ten slots: the root and nine views looked up by id. The private constructor hands
 * those slots to the base class fields, tags the root, and flags a first rebind. There are no
 * variables or observed fields, so a rebind pass only resets the dirty flag; the views keep
 * whatever the screen code sets on them.
 */
package com.brareto.animation_video.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.animation_video.R;

/**
 * Concrete binding of anim_video_fragment_font_style: the root takes slot 0, each id'd view its own slot.
 */
public class FragmentFontStyleBinding extends FontStyleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Ten slots in all: slot 0 for the root and slots 1 to 9 for these ids. The number stored
        // for each id is the index its view occupies in the bindings array.
        viewsWithIds.put(R.id.container, 1);
        viewsWithIds.put(R.id.fontList, 2);
        viewsWithIds.put(R.id.header, 3);
        viewsWithIds.put(R.id.icon, 4);
        viewsWithIds.put(R.id.previewText, 5);
        viewsWithIds.put(R.id.sizeText, 6);
        viewsWithIds.put(R.id.subtitleText, 7);
        viewsWithIds.put(R.id.titleText, 8);
        viewsWithIds.put(R.id.toolbar, 9);
    }

    @NonNull
    private final android.view.ViewGroup rootLayout;

    private long dirtyFlags = 0xffffffffffffffffL;

    public FragmentFontStyleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }

    private FragmentFontStyleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Most slots are cast only to View, so the layout may use any view class there. Only
        // fontList must be a RecyclerView, or the cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            );
        this.rootLayout = (android.view.ViewGroup) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is read under the same lock that invalidateAll and executeBindings use for
        // writing. A caller on another thread therefore sees either 1 (pending) or 0 (done).
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
