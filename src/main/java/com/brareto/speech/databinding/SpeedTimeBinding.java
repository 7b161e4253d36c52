/*
 * Concrete binding for the speed-and-time layout. mapBindings collects the root LinearLayout and
 * five id-bearing views into a six-slot array, and the private constructor casts them into
 * SpeedSeekBaseBinding's fields. The layout declares no variables, so its only state is one dirty
 * flag: invalidateAll sets it, requestRebind schedules the run, and executeBindings clears it.
 */
package com.brareto.speech.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.brareto.speech.R;

public class SpeedTimeBinding extends SpeedSeekBaseBinding  {

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.ll_speed_time, 1);
        VIEWS_WITH_IDS.put(R.id.tv_time_desc, 2);
        VIEWS_WITH_IDS.put(R.id.tv_total_time, 3);
        VIEWS_WITH_IDS.put(R.id.sb_progress, 4);
        VIEWS_WITH_IDS.put(R.id.tv_normal, 5);
    }

    // views
    private final LinearLayout rootLayout;

    public SpeedTimeBinding(DataBindingComponent bindingComponent, View root) {
        // The size 6 is one slot for the root at index 0 plus the five ids mapped above at indexes
        // 1 to 5. A new id needs both a new map entry and a larger size here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }
    private SpeedTimeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.SeekBar) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapBindings has finished with the tree, and setRootTag then
        // records this binding on the root view so it can be looked up from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int
            fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
