/*
 * Binds the voice-editing panel. Its root RelativeLayout is in slot 0, and a LinearLayout in slot
 * 1 includes ts_fragment_vc_select_speed, whose binding sits in slot 2. Fifteen id-bearing views
 * fill slots 3 to 17. The private constructor casts all 18 slots into VoiceEditBaseBinding's
 * fields, the slot 2 SpeedSeekBaseBinding among them. speedBinding is treated as the nested
 * binding: invalidation, pending checks, lifecycle owner and execution are forwarded to it, and a
 * change it reports through local field 0 sets bit 0x1.
 */
package com.brareto.speech.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.brareto.speech.Defaults;
import com.brareto.speech.R;

public class VoiceEditBinding extends VoiceEditBaseBinding  {

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = new IncludedLayouts(18);
        // The include's parent is slot 1 rather than the root, so the included binding takes slot
        // 2 and id-bearing views begin at 3.
        INCLUDES.setIncludes(1,
                new String[] {"ts_fragment_vc_select_speed" },
                new int[] {2}, new int[] {R.layout.ts_fragment_vc_select_speed});
                VIEWS_WITH_IDS = new SparseIntArray();
                VIEWS_WITH_IDS.put(R.id.space_view, 3);
                VIEWS_WITH_IDS.put(R.id.ll_msg, 4);
                VIEWS_WITH_IDS.put(R.id.fl_delay_cv, 5);
                VIEWS_WITH_IDS.put(R.id.tv_delay_type, 6);
                VIEWS_WITH_IDS.put(R.id.fl_choose_cv, 7);
                VIEWS_WITH_IDS.put(R.id.tv_voice_type, 8);
                VIEWS_WITH_IDS.put(R.id.ll_check_speed, 9);
                VIEWS_WITH_IDS.put(R.id.cb_check_speed, 10);
                VIEWS_WITH_IDS.put(R.id.tv_play_speed, 11);
                VIEWS_WITH_IDS.put(R.id.ll_edit_voice, 12);
                VIEWS_WITH_IDS.put(R.id.ll_check_volume, 13);
                VIEWS_WITH_IDS.put(R.id.cb_check_pitch, 14);
                VIEWS_WITH_IDS.put(R.id.tv_volume, 15);
                VIEWS_WITH_IDS.put(R.id.rv_tone_list, 16);
                VIEWS_WITH_IDS.put(R.id.bt_progress_bar, 17);
    }

    public VoiceEditBinding(DataBindingComponent bindingComponent, View root) {
        // The size 18 is the highest slot, 17, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, INCLUDES, VIEWS_WITH_IDS));
    }
    private VoiceEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This class declares no root field. The root RelativeLayout (slot 0) and the include's
        // parent LinearLayout (slot 1) go to the base class along with the other views.
        super(bindingComponent, root, 1
                , (com.brareto.speech.weight.ProgressBarButton) bindings[17]
                , (android.widget.CheckBox) bindings[14]
                , (android.widget.CheckBox) bindings[10]
                , (android.widget.FrameLayout) bindings[7]
                , (android.widget.FrameLayout) bindings[5]
                , (com.brareto.speech.databinding.SpeedSeekBaseBinding)
                        bindings[2]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.RelativeLayout) bindings[0]
                , (androidx.recyclerview.widget.RecyclerView) bindings[16]
                , (android.view.View) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[15]
        );
        // Clears the tags on two base-class views after mapBindings has finished with the tree, so
        // later code sees null tags on them.
        this.speedContainer.setTag(null);
        this.contentLayout.setTag(null);
        setContainedBinding(this.speedBinding);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * -1L sets both bits: 0x2 for full invalidation and 0x1 for a change reported by speedBinding.
     */
    private long mDirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x2L;
        }
        // speedBinding is invalidated too, so both layouts refresh when executeBindings runs it
        // through executeBindingsOn.
        this.speedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending nested binding makes this one pending as well.
        if (this.speedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int
            fieldId) {
        switch (localFieldId) {
            case 0 :
                return onInnerChange((com.brareto.speech.databinding.SpeedSeekBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onInnerChange(SpeedSeekBaseBinding InnerBinding, int fieldId) {
        // Only a field id equal to Defaults.ZERO sets bit 0x1 and returns true, asking for a
        // rebind. Other ids return false.
        if (fieldId == Defaults.ZERO) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner ties the included speed layout's lifecycle-aware updates to the
        // same owner.
        this.speedBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing before the nested run means a change speedBinding reports during it leaves
            // a new flag instead of being wiped.
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(speedBinding);
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): InnerBinding
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
