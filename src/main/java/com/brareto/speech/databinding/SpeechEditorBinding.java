/*
 * Binds the speech editor layout. The public constructor collects seventeen mapped views and the
 * root into an eighteen-slot array and passes all eighteen, the root included, to the base
 * binding. Unlike the other bindings here, it keeps no root field of its own and uses the one set
 * by the base. No variables are bound, so the binding cycle only raises and clears a dirty flag.
 */
package com.brareto.speech.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.shapeofview.shapes.RoundRectView;
import com.brareto.speech.R;

public class SpeechEditorBinding extends BaseSpeechEditorBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 17 cover the pause options, delay list, content row, toolbar icons, polyphonic
     * panel, text, pinyin list and remove control; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_stop, 1);
        sViewsWithIds.put(R.id.tv_stop_short, 2);
        sViewsWithIds.put(R.id.tv_stop_mid, 3);
        sViewsWithIds.put(R.id.tv_stop_long, 4);
        sViewsWithIds.put(R.id.ll_delay, 5);
        sViewsWithIds.put(R.id.rv_delay, 6);
        sViewsWithIds.put(R.id.ll_content, 7);
        sViewsWithIds.put(R.id.iv_keyBoard, 8);
        sViewsWithIds.put(R.id.iv_voice_polyphonic, 9);
        sViewsWithIds.put(R.id.iv_voice_stop, 10);
        sViewsWithIds.put(R.id.iv_voice_delay, 11);
        sViewsWithIds.put(R.id.iv_paragraph, 12);
        sViewsWithIds.put(R.id.iv_close, 13);
        sViewsWithIds.put(R.id.ll_PolyPhonic, 14);
        sViewsWithIds.put(R.id.tv_text, 15);
        sViewsWithIds.put(R.id.rv_pinyin, 16);
        sViewsWithIds.put(R.id.tv_remove, 17);
    }

    /**
     * Every bit is set at start, so the binding reports pending work until executeBindings runs.
     */
    private long dirtyFlags = -1L;

    public SpeechEditorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 18 slots: seventeen mapped IDs plus the root at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flag is reset; no view receives a value here.
            this.dirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that guards its writes in invalidateAll and
        // executeBindings.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }

        // Schedules the pass that will run executeBindings and clear the flag.
        requestRebind();
    }

    private SpeechEditorBinding(androidx.databinding.DataBindingComponent bindingComponent,
                                View root, Object[] bindings) {
        // All eighteen slots are used exactly once, in the base constructor's order rather than
        // slot order. For example, slot 13 comes first and slot 0, the root, is the seventh
        // argument. Keep each cast matched to the class of its view, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
                , (ImageView) bindings[13]
                , (ImageView) bindings[8]
                , (ImageView) bindings[12]
                , (ImageView) bindings[11]
                , (ImageView) bindings[9]
                , (ImageView) bindings[10]
                , (LinearLayout) bindings[0]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[1]
                , (RecyclerView) bindings[6]
                , (RecyclerView) bindings[16]
                , (RoundRectView) bindings[17]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[15]
        );
        // the root layout is a field of the base binding
        this.rootLayout.setTag(null);

        // Attaches this binding to the root view under its own key.
        setRootTag(root);

        // Sets the flag to 1 and requests a rebind, so one pass runs after construction.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is ever registered.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable ID without keeping it.
        return true;
    }
}
