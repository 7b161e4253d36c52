/*
 * Binds the editor layout, whose root hosts two included layouts, to typed view fields and keeps
 * those included bindings in step with this one. The constructor maps tagged and id'd views into
 * an array, passes them to EditorBindingBase, and registers the preview and bottom-bar bindings as
 * children. A dirty-flag word, guarded by this object's lock, records pending work: invalidateAll
 * sets it, the change handlers add one bit for each child, and executeBindings clears it before
 * running both children's bindings.
 */
package com.brareto.animation_video.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.brareto.animation_video.CommonConstants;
import com.brareto.animation_video.R;

public class EditorBinding extends EditorBindingBase {

    /**
     * Sized for the eleven binding slots used in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(11);
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // The view at slot 1 receives the preview include, bound into slot 3; the view at slot 2
        // receives the center-bar include, bound into slot 4.
        includes.setIncludes(1, new String[]{"anim_video_view_preview"}, new int[]{3}, new int[]{R.layout.anim_video_view_preview});
        includes.setIncludes(2, new String[]{"anim_video_view_center_bar"}, new int[]{4}, new int[]{R.layout.anim_video_view_center_bar});
        // Views found by id fill slots 5 through 10; slot 0 is the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.editorView, 5);
        viewsWithIds.put(R.id.layerSelect, 6);
        viewsWithIds.put(R.id.layerSelectIcon, 7);
        viewsWithIds.put(R.id.menuRoot, 8);
        viewsWithIds.put(R.id.menuBack, 9);
        viewsWithIds.put(R.id.menu, 10);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    public EditorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: 0 is the root LongTouchView, 1 and 2 are the layouts holding includes, 3
        // and 4 are the included bindings, and 5 to 10 are the id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }
    private EditorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 matches the two observed children, ids 0 and 1 in
        // onFieldChange; the casts follow the base constructor's parameter order, not slot order.
        super(bindingComponent, root, 2
            , (AnimVideoViewPreviewBinding) bindings[3]
            , (com.brareto.animation_video.editor.TimelineEditorView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.brareto.animation_video.widget.LongTouchView) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (PreviewBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            );
        // Makes this binding the container of the included bindings before the first invalidateAll
        // touches them.
        setContainedBinding(this.preview);
        // Clears the tags used to find these views during mapping.
        this.timelineEditor.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        setContainedBinding(this.bottomBar);
        this.timelinePanel.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view.
        setRootTag(root);
        // Schedules the first bind; this replaces the all-ones initial dirty value with 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 0x4 marks this binding itself as dirty, apart from bits 0x1 and 0x2 used for the
        // preview and center bar.
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        // Children are invalidated too, so one call refreshes the whole editor tree.
        bottomBar.invalidateAll();
        preview.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the lock; the children are then checked in turn, and any
        // pending child makes the answer true.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (bottomBar.hasPendingBindings()) {
            return true;
        }
        if (preview.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so every id is reported as set and the value is ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Included bindings get the same owner so they follow the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        bottomBar.setLifecycleOwner(lifecycleOwner);
        preview.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field id 0 is the preview include and 1 the center bar; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onPreviewChanged((AnimVideoViewPreviewBinding) object, fieldId);
            case 1 :
                return onCenterBarChanged((PreviewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onPreviewChanged(AnimVideoViewPreviewBinding PreviewBinding, int fieldId) {
        switch (fieldId) {
            // Only a change whose field id equals CommonConstants.DEFAULT_VALUE sets bit 0x1 and
            // reports a change; other ids are ignored.
            case CommonConstants.DEFAULT_VALUE: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onCenterBarChanged(PreviewBinding CenterBarBinding, int fieldId) {
        switch (fieldId) {
            // Same rule as the preview handler, but sets bit 0x2.
            case CommonConstants.DEFAULT_VALUE: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change arriving while they bind
            // leaves new bits rather than being wiped.
            this.dirtyFlags = 0;
        }
        // Direct Bind Calls
        executeBindingsOn(bottomBar);
        // The bottom bar binds before the preview.
        executeBindingsOn(preview);
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
