/*
 * Binds the preview screen layout. It resolves the root and eighteen id'd views into a 19-slot
 * array and passes slots 1 to 18 to the superclass, keeping slot 0 as the root. The layout
 * declares no variables or observables, so the only state is a dirty flag. Construction marks the
 * flag dirty and requests a rebind, and the rebind only clears it.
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
 * Concrete binding of anim_video_view_preview: the root takes slot 0, each id'd view its own slot.
 */
public class PreviewBindingImpl extends AnimVideoViewPreviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot numbers must match
     * the bindings[] indices in the private constructor; for example, R.id.playOrPause maps to 10,
     * which is cast to ImageView at bindings[10].
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.backButton, 1);
        viewsWithIds.put(R.id.changeLayer, 2);
        viewsWithIds.put(R.id.composeButton, 3);
        viewsWithIds.put(R.id.emptyView, 4);
        viewsWithIds.put(R.id.engineViewParent, 5);
        viewsWithIds.put(R.id.fullscreenBar, 6);
        viewsWithIds.put(R.id.fullscreenClose, 7);
        viewsWithIds.put(R.id.ivDraftSave, 8);
        viewsWithIds.put(R.id.ivGuide, 9);
        viewsWithIds.put(R.id.playOrPause, 10);
        viewsWithIds.put(R.id.playProgress, 11);
        viewsWithIds.put(R.id.playTime, 12);
        viewsWithIds.put(R.id.previewCameraMovement, 13);
        viewsWithIds.put(R.id.previewKeyingWidget, 14);
        viewsWithIds.put(R.id.previewWidget, 15);
        viewsWithIds.put(R.id.topBar, 16);
        viewsWithIds.put(R.id.totalTime, 17);
        viewsWithIds.put(R.id.touchView, 18);
    }

    @NonNull
    private final android.view.ViewGroup rootLayout;

    /**
     * A non-zero value means a rebind is pending. The value starts with all bits set and
     * invalidateAll resets it to 1 in the constructor, so only zero versus non-zero matters.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    public PreviewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and returns 19 entries: the root at slot 0 plus
        // the 18 ids above. The size must be larger than the highest slot number, which is 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, includes, viewsWithIds));
    }

    private PreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.SeekBar) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (com.brareto.animation_video.preview.PreviewCameraMovementWidgetView) bindings[13]
            , (com.brareto.animation_video.preview.PreviewKeyingWidgetView) bindings[14]
            , (com.brareto.animation_video.preview.PreviewWidgetView) bindings[15]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (com.brareto.animation_video.preview.PreviewTouchView) bindings[18]
            );
        this.rootLayout = (android.view.ViewGroup) bindings[0];
        // Clears the root view's plain tag once mapping has read it. setRootTag then links the
        // root to this binding, and invalidateAll runs last so the first pass is requested only
        // after every field is set.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This write, the read in hasPendingBindings and the clear in executeBindings all hold
        // this binding's monitor, so they never interleave on dirtyFlags.
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Answers true for any variable id and keeps nothing, since the layout declares no
        // variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to write to the views. A pass only zeroes the flag, and that is what
        // makes hasPendingBindings return false.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
