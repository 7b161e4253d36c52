/*
 * Binds the light panel layout, whose root is a ScrollView, to the LightPanelBinding fields. The
 * public constructor has mapBindings walk the inflated root and fill a twelve-slot array: slot 0
 * is the root and slots 1 to 11 are the views keyed in sViewsWithIds. The private constructor
 * casts those slots and hands them to the superclass. No variables or observable fields are bound,
 * so a rebind only clears the dirty flag.
 */
package com.brareto.rich_text_editor.binding;

import android.view.View;

import com.brareto.rich_text_editor.R;

public class LightPanelScrollBinding extends com.brareto.rich_text_editor.binding.LightPanelBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the mapBindings array. These slot numbers must match the
     * indices read in the private constructor; for example, sb_curve is slot 10 and becomes
     * curveSeekBar.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.switch_name, 1);
        sViewsWithIds.put(R.id.sb_light_degree, 2);
        sViewsWithIds.put(R.id.tv_light_degree, 3);
        sViewsWithIds.put(R.id.sb_light_stength, 4);
        sViewsWithIds.put(R.id.tv_light_stength, 5);
        sViewsWithIds.put(R.id.sb_env_light, 6);
        sViewsWithIds.put(R.id.tv__env_light, 7);
        sViewsWithIds.put(R.id.sb_specular, 8);
        sViewsWithIds.put(R.id.tv_specular, 9);
        sViewsWithIds.put(R.id.sb_curve, 10);
        sViewsWithIds.put(R.id.tv_curve, 11);
    }
    private final android.widget.ScrollView rootLayout;

    public LightPanelScrollBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 12 is the array size: the root at slot 0 plus the eleven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LightPanelScrollBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.SeekBar) bindings[10]
            , (android.widget.SeekBar) bindings[6]
            , (android.widget.SeekBar) bindings[2]
            , (android.widget.SeekBar) bindings[4]
            , (android.widget.SeekBar) bindings[8]
            , (android.widget.Switch) bindings[1]
            , (com.noober.background.view.BLTextView) bindings[11]
            , (com.noober.background.view.BLTextView) bindings[7]
            , (com.noober.background.view.BLTextView) bindings[3]
            , (com.noober.background.view.BLTextView) bindings[5]
            , (com.noober.background.view.BLTextView) bindings[9]
            );
        this.rootLayout = (android.widget.ScrollView) bindings[0];
        // Clears the root's layout tag once mapping is done. setRootTag then attaches this binding
        // to the root, and invalidateAll schedules the first rebind.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the dirty flag is cleared, so hasPendingBindings returns false until the next
            // invalidateAll.
            this.dirtyFlags = 0;
        }
    }
    // non-zero while a rebind is pending
    private  long dirtyFlags = 0xffffffffffffffffL;
}
