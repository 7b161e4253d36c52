/*
 * Binds the style picker layout. The public constructor maps the clear-style text, tab layout and
 * style list into a four-slot array, passes them to the base binding and keeps the root
 * LinearLayout. With nothing to bind, the lifecycle only toggles a dirty flag that is set on
 * construction and cleared by executeBindings.
 */
package com.brareto.speech.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.brareto.speech.R;

public class StyleBinding extends BaseStyleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 1 is clearStyle, slot 2 the tab layout and slot 3 the style list; slot 0 holds the
     * root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.clearStyle, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.styleList, 3);
    }

    private final LinearLayout rootLayout;
    /**
     * -1 means a fresh binding reports pending bindings until its first pass.
     */
    private long dirtyFlags = -1L;

    public StyleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 slots: three mapped IDs plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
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

        requestRebind();
    }

    private StyleBinding(androidx.databinding.DataBindingComponent bindingComponent,
                         View root, Object[] bindings) {
        // The base takes the text, then the list, then the tabs, so slots are read as 1, 3, 2.
        // Swapping the last two casts would fail at runtime because the views have different
        // classes.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (RecyclerView) bindings[3]
                , (TabLayout) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // A missing root in slot 0 would throw here; otherwise its plain tag is cleared.
        this.rootLayout.setTag(null);

        // Attaches this binding to the root under a separate key.
        setRootTag(root);

        // Marks the binding dirty and schedules a rebind.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so changes are never reported.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports success for every variable while ignoring it.
        return true;
    }
}
