/*
 * Builds the row binding by having the library scan the inflated row once into an eight-slot
 * array. Slots 1 to 7 are cast into the base fields, and slot 0 is taken as the root layout. No
 * data is bound, so executeBindings changes nothing on screen, and a row reused for another item
 * needs its views set by the caller.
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

/**
 * Binding of music_selector_layout_video_music_item: view references only, no variables.
 */
public class MusicHeadItemBinding extends MusicHeadBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The four image ids occupy slots 1 to 4 and all cast to ImageView. Reordering them among
        // themselves compiles and runs, but swaps which field holds which image.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coverImage, 1);
        sViewsWithIds.put(R.id.idleIcon, 2);
        sViewsWithIds.put(R.id.playingMask, 3);
        sViewsWithIds.put(R.id.playingAnim, 4);
        sViewsWithIds.put(R.id.titleText, 5);
        sViewsWithIds.put(R.id.authorText, 6);
        sViewsWithIds.put(R.id.useButton, 7);
    }

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * The -1 start keeps hasPendingBindings true even before the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public MusicHeadItemBinding(DataBindingComponent bindingComponent, View root) {
        // Eight is the largest slot, 7, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private MusicHeadItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        // Only clears the dirty flag; there are no expressions to evaluate, so a pending rebind
        // does no view work.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
