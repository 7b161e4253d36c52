/*
 * Wires a layout of seventeen views to fields: mapBindings fills an array whose slot 0 is the root
 * RelativeLayout and whose slots 1 to 16 hold the views listed in the static table, and the
 * constructor hands those views to BaseBinding by slot. The binding has no variables and observes
 * no fields, so its dirty flag only records whether a rebind is pending. invalidateAll marks it
 * dirty and requests a rebind, and executeBindings clears it without touching any view.
 */
package com.brareto.speech.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.speech.R;

@SuppressWarnings("unchecked")
public class VoiceComposeBinding extends BaseBinding {

    /**
     * Null means the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each put pairs a view id with the array slot that mapBindings fills for it; the
        // constructor reads bindings[n] by these same numbers, so a changed slot here must be
        // matched in the casts below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_voice_compose, 1);
        sViewsWithIds.put(R.id.add_msg_btn, 2);
        sViewsWithIds.put(R.id.bg_audio_btn, 3);
        sViewsWithIds.put(R.id.msg_recycleView, 4);
        sViewsWithIds.put(R.id.ll_defalut_bg, 5);
        sViewsWithIds.put(R.id.ctl_btn_layout, 6);
        sViewsWithIds.put(R.id.ll_delete_msg, 7);
        sViewsWithIds.put(R.id.ll_check_del, 8);
        sViewsWithIds.put(R.id.cb_check_del, 9);
        sViewsWithIds.put(R.id.tv_delete_msg, 10);
        sViewsWithIds.put(R.id.complete_btn, 11);
        sViewsWithIds.put(R.id.ll_select_voice, 12);
        sViewsWithIds.put(R.id.tv_clear_text, 13);
        sViewsWithIds.put(R.id.unified_delay_tv, 14);
        sViewsWithIds.put(R.id.edit_msg_tv, 15);
        sViewsWithIds.put(R.id.unified_timbre_tv, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Starts as -1L, with all bits set, so hasPendingBindings reports true even before
     * invalidateAll narrows the flag to 0x1L.
     */
    private long mDirtyFlags = -1L;

    public VoiceComposeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the size of the bindings array: one slot for the root at index 0 plus the sixteen
        // id slots from the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private VoiceComposeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed in the order BaseBinding's constructor expects, not in slot order:
        // bindings[2] goes first and bindings[1] eleventh, so each cast must follow the matching
        // parameter type.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.CheckBox) bindings[9]
            , (androidx.appcompat.widget.AppCompatButton) bindings[11]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            );
        // Slot 0 is the root view itself, which mapBindings fills even though it is not in the id
        // table.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links the root view to this binding once all views are assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a rebind as pending; 0x1L is the only bit this binding
                // uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so this is true from construction until executeBindings resets
            // the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every variableId gets true back and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change is never reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag is cleared; no view values are set during a rebind.
            mDirtyFlags = 0;
        }
    }
}
