/*
 * Binds the voice-actor panel. Its LinearLayout root (slot 0) includes the
 * ts_fragment_vc_select_speed layout, whose binding fills slot 1, and ten id-bearing views occupy
 * slots 2 to 11. The private constructor casts the 12 slots into VoiceListBaseBinding's fields,
 * with the included binding becoming speedBinding. Invalidation, pending checks, lifecycle owner
 * and execution are forwarded to speedBinding, and a change it reports through local field 0 sets
 * this binding's 0x1 flag.
 */
package com.brareto.speech.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.brareto.speech.Defaults;
import com.brareto.speech.R;

public class VoiceActorBinding extends VoiceListBaseBinding  {

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = new IncludedLayouts(12);
        // setIncludes(0, ...) places the include directly under the root in slot 0, and its
        // binding object, not its root view, goes into slot 1.
        INCLUDES.setIncludes(0,
                new String[] {"ts_fragment_vc_select_speed" },
                new int[] {1}, new int[] {R.layout.ts_fragment_vc_select_speed});
                // Slots for id-bearing views start at 2, after the root and the include. The array
                // size 12 passed below is the highest slot, 11, plus one.
                VIEWS_WITH_IDS = new SparseIntArray();
                VIEWS_WITH_IDS.put(R.id.close, 2);
                VIEWS_WITH_IDS.put(R.id.voiceActorLayout, 3);
                VIEWS_WITH_IDS.put(R.id.voiceActor, 4);
                VIEWS_WITH_IDS.put(R.id.effectAllSpeed, 5);
                VIEWS_WITH_IDS.put(R.id.ll_edit_voice, 6);
                VIEWS_WITH_IDS.put(R.id.effectAllStyle, 7);
                VIEWS_WITH_IDS.put(R.id.clearOption, 8);
                VIEWS_WITH_IDS.put(R.id.roleList, 9);
                VIEWS_WITH_IDS.put(R.id.styleList, 10);
                VIEWS_WITH_IDS.put(R.id.tryListen, 11);
    }

    // views
    private final LinearLayout rootLayout;

    public VoiceActorBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, INCLUDES, VIEWS_WITH_IDS));
    }
    private VoiceActorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: slot 0 is the only field slot, and onFieldChange treats it as the
        // included SpeedSeekBaseBinding.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.CheckBox) bindings[5]
                , (android.widget.CheckBox) bindings[7]
                , (com.brareto.speech.databinding.SpeedSeekBaseBinding)
                        bindings[1]
                , (android.widget.LinearLayout) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (androidx.recyclerview.widget.RecyclerView) bindings[10]
                , (com.brareto.speech.weight.ProgressBarButton) bindings[11]
                , (android.widget.TextView) bindings[4]
                , (android.widget.LinearLayout) bindings[3]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Makes this binding speedBinding's container, so a rebind requested by the speed layout
        // is passed up to this binding.
        setContainedBinding(this.speedBinding);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x2 marks full invalidation and bit 0x1 marks a change reported by speedBinding. -1L
     * sets both until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x2L;
        }
        // speedBinding is invalidated too, so the speed controls refresh in the same pass that
        // executeBindingsOn runs below.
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
        // A pending speedBinding makes this binding report pending as well.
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
        // A field id equal to Defaults.ZERO sets bit 0x1 and returns true so that a rebind is
        // scheduled. Any other id returns false and is dropped.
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
        // Forwarding the owner keeps the speed layout's lifecycle-aware updates tied to the same
        // owner as this panel.
        this.speedBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before speedBinding executes, so a change it reports mid-run
            // leaves a fresh flag for the next pass.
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
