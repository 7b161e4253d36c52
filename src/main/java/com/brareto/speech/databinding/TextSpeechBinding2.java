/*
 * Binds the text-to-speech editing screen. It has a LinearLayout root (slot 0), a child
 * LinearLayout (slot 1) that contains an included menu layout whose binding sits in slot 2, and 37
 * id-bearing views in slots 3 to 39. mapBindings fills the 40-slot array, and the private
 * constructor casts each slot into ActivityBinding's fields in that class's parameter order.
 * layoutInputBar is the nested binding here. Invalidation, lifecycle owner, pending checks and
 * execution are forwarded to it, and a change it reports through local field 0 sets this binding's
 * 0x1 flag.
 */
package com.brareto.speech.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.brareto.speech.Defaults;
import com.brareto.speech.R;

public class TextSpeechBinding2 extends ActivityBinding  {

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // The include table is sized like the binding array (40). setIncludes(1, ...) says the
        // view in slot 1 contains one include, ts_part_text_speech_menu. mapBindings stores that
        // layout's binding object at slot 2, not its root view.
        INCLUDES = new IncludedLayouts(40);
        INCLUDES.setIncludes(1,
                new String[] {"ts_part_text_speech_menu" },
                new int[] {2}, new int[] {R.layout.ts_part_text_speech_menu});
                // Slots start at 3 because 0, 1 and 2 are taken by the root, the include's parent
                // and the include itself.
                VIEWS_WITH_IDS = new SparseIntArray();
                VIEWS_WITH_IDS.put(R.id.cl_title, 3);
                VIEWS_WITH_IDS.put(R.id.rl_title, 4);
                VIEWS_WITH_IDS.put(R.id.iv_back, 5);
                VIEWS_WITH_IDS.put(R.id.more, 6);
                VIEWS_WITH_IDS.put(R.id.cl_more_action, 7);
                VIEWS_WITH_IDS.put(R.id.v_line, 8);
                VIEWS_WITH_IDS.put(R.id.tvClearText, 9);
                VIEWS_WITH_IDS.put(R.id.v_line_v, 10);
                VIEWS_WITH_IDS.put(R.id.bgAudioBtn, 11);
                VIEWS_WITH_IDS.put(R.id.msg_recycleView, 12);
                VIEWS_WITH_IDS.put(R.id.addMsgBtn, 13);
                VIEWS_WITH_IDS.put(R.id.cl_option, 14);
                VIEWS_WITH_IDS.put(R.id.ll_voice_type, 15);
                VIEWS_WITH_IDS.put(R.id.iv_voice_type, 16);
                VIEWS_WITH_IDS.put(R.id.tv_voice_type, 17);
                VIEWS_WITH_IDS.put(R.id.ll_emotion, 18);
                VIEWS_WITH_IDS.put(R.id.tv_emotion, 19);
                VIEWS_WITH_IDS.put(R.id.ll_speed, 20);
                VIEWS_WITH_IDS.put(R.id.tv_speed, 21);
                VIEWS_WITH_IDS.put(R.id.menu, 22);
                VIEWS_WITH_IDS.put(R.id.ll_more_option, 23);
                VIEWS_WITH_IDS.put(R.id.tv_speed_sync, 24);
                VIEWS_WITH_IDS.put(R.id.tv_style_sync, 25);
                VIEWS_WITH_IDS.put(R.id.v_transparent, 26);
                VIEWS_WITH_IDS.put(R.id.ll_bottom_option, 27);
                VIEWS_WITH_IDS.put(R.id.ll_delete_msg, 28);
                VIEWS_WITH_IDS.put(R.id.ll_check_del, 29);
                VIEWS_WITH_IDS.put(R.id.cb_check_del, 30);
                VIEWS_WITH_IDS.put(R.id.tv_edit_msg, 31);
                VIEWS_WITH_IDS.put(R.id.tv_delete_msg, 32);
                VIEWS_WITH_IDS.put(R.id.complete_btn, 33);
                VIEWS_WITH_IDS.put(R.id.ll_select_voice, 34);
                VIEWS_WITH_IDS.put(R.id.edit_msg_tv, 35);
                VIEWS_WITH_IDS.put(R.id.unified_timbre_tv, 36);
                VIEWS_WITH_IDS.put(R.id.tv_compose, 37);
                VIEWS_WITH_IDS.put(R.id.ll_try_one, 38);
                VIEWS_WITH_IDS.put(R.id.tv_try_one, 39);
    }

    // views
    private final LinearLayout containerLayout;
    private final LinearLayout footerLayout;

    public TextSpeechBinding2(DataBindingComponent bindingComponent, View root) {
        // 40 is the highest slot, 39, plus one. Mapping an id to a higher slot also requires
        // raising this size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, INCLUDES, VIEWS_WITH_IDS));
    }
    private TextSpeechBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: there is one field slot, index 0, which onFieldChange
        // maps to the included BaseSpeechEditorBinding.
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
                , (android.widget.TextView) bindings[11]
                , (android.widget.CheckBox) bindings[30]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[14]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (androidx.appcompat.widget.AppCompatButton) bindings[33]
                , (android.widget.TextView) bindings[35]
                , (com.brareto.speech.databinding.BaseSpeechEditorBinding)
                        bindings[2]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.LinearLayout) bindings[27]
                , (android.widget.LinearLayout) bindings[29]
                , (android.widget.LinearLayout) bindings[28]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.LinearLayout) bindings[34]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.LinearLayout) bindings[38]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.ImageView) bindings[22]
                , (android.widget.ImageView) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[12]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[37]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[39]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[36]
                , (android.view.View) bindings[8]
                , (android.view.View) bindings[10]
                , (android.view.View) bindings[26]
        );
        // Both LinearLayouts have their tags cleared once mapBindings has placed them in slots 0
        // and 1.
        this.footerLayout = (android.widget.LinearLayout) bindings[0];
        this.footerLayout.setTag(null);
        this.containerLayout = (android.widget.LinearLayout) bindings[1];
        this.containerLayout.setTag(null);
        // Makes this binding the container of layoutInputBar, so a rebind requested by the
        // included binding is forwarded up to this one.
        setContainedBinding(this.layoutInputBar);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x2 is the whole-layout invalidation flag, and bit 0x1 records a change reported by the
     * included binding. -1L sets both, so the binding counts as pending until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated as well, so its views refresh in the same pass when
        // executeBindings runs it through executeBindingsOn.
        this.layoutInputBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, even when this binding's
        // own flags are zero.
        if (this.layoutInputBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int
            fieldId) {
        switch (localFieldId) {
            case 0 :
                return onInnerChange((com.brareto.speech.databinding.BaseSpeechEditorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onInnerChange(BaseSpeechEditorBinding InnerBinding, int fieldId) {
        // Only a field id equal to Defaults.ZERO sets bit 0x1 and returns true, which tells the
        // caller to schedule a rebind. Any other field id from the included binding is ignored.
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
        // Passing the same owner down ties any lifecycle-aware observation in the included binding
        // to this screen's owner.
        this.layoutInputBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the included binding runs. A change reported
            // during that run therefore sets a fresh flag and is not lost.
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(layoutInputBar);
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
