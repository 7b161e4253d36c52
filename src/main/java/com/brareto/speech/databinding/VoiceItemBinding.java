/*
 * Binds one voice list item. The public constructor maps eleven item views and the root into a
 * twelve-slot array, passes the eleven to the base binding in its parameter order and keeps the
 * root LinearLayout. The item has no variables or observable fields, so its binding cycle only
 * sets and clears a dirty flag and writes nothing to the views.
 */
package com.brareto.speech.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brareto.speech.R;
import com.brareto.speech.weight.RoundImageView;
import com.noober.background.view.BLTextView;

public class VoiceItemBinding extends VoiceItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 11 cover the head image, user name, three tag icons, favor, play status, the
     * button frame and three buttons; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_head, 1);
        sViewsWithIds.put(R.id.tv_user_name, 2);
        sViewsWithIds.put(R.id.iv_tag1, 3);
        sViewsWithIds.put(R.id.iv_tag2, 4);
        sViewsWithIds.put(R.id.iv_tag3, 5);
        sViewsWithIds.put(R.id.favor, 6);
        sViewsWithIds.put(R.id.playStatus, 7);
        sViewsWithIds.put(R.id.fl_btns, 8);
        sViewsWithIds.put(R.id.btn_confirm, 9);
        sViewsWithIds.put(R.id.btn_has_confirm, 10);
        sViewsWithIds.put(R.id.btn_gold_pay, 11);
    }

    private final LinearLayout rootLayout;
    /**
     * -1 leaves every bit set, so a new item reports pending bindings until its first pass.
     */
    private long dirtyFlags = -1L;

    public VoiceItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 12 slots: eleven mapped IDs plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flag is the entire pass; no view is updated.
            this.dirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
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

        // Schedules the pass that runs executeBindings.
        requestRebind();
    }

    private VoiceItemBinding(androidx.databinding.DataBindingComponent bindingComponent,
                             View root, Object[] bindings) {
        // Slots are read as 9, 11, 10, 6, 8, 1, 3, 4, 5, 7, 2, covering 1 to 11 once each, while
        // slot 0 stays with this class. The three tag icons and play status all cast to ImageView,
        // so swapping those slots would compile but would point fields at the wrong icons.
        super(bindingComponent, root, 0
                , (BLTextView) bindings[9]
                , (TextView) bindings[11]
                , (BLTextView) bindings[10]
                , (ImageView) bindings[6]
                , (FrameLayout) bindings[8]
                , (RoundImageView) bindings[1]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (ImageView) bindings[7]
                , (TextView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag before the binding is attached to it.
        this.rootLayout.setTag(null);

        setRootTag(root);

        // Marks the item dirty and requests a rebind right after construction.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable as handled without storing it.
        return true;
    }
}
