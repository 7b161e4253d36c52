/*
 * Binds a screen whose title bar comes from a shared common layout included at the root, with a
 * TabLayout and ViewPager2 beside it. The constructor maps the include and the two views into a
 * four-slot array, then registers the title bar binding as a contained child. Each cycle method
 * forwards to that child: invalidateAll also invalidates it, hasPendingBindings asks it,
 * setLifecycleOwner passes the owner on, and executeBindings runs its bindings. A change the child
 * reports under field id 0 sets dirty flag 0 on this binding.
 */
package com.ralberel.variousbook.edit.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ralberel.variousbook.common.binding.HeaderBaseBinding;
import com.ralberel.variousbook.edit.EditBindingIds;
import com.ralberel.variousbook.edit.R;

/**
 * Binding for a screen with a title bar, tabs and a view pager.
 */
public class EditTabsBindingImpl extends EditTabsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four slots: root (0), the included title bar (1), tabLayout (2) and view_pager (3).
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Declares that the root (slot 0) includes common_layout_titlebar, whose binding goes into
        // slot 1; the layout id comes from the common module's R class.
        sIncludes.setIncludes(
                0, new String[]{"common_layout_titlebar"},
                new int[]{1},
                new int[]{com.ralberel.variousbook.common.R.layout.common_layout_titlebar});
        // The two plain views take slots 2 and 3, after the include's slot 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    public EditTabsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private EditTabsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives the title bar binding observed field slot 0, which
        // onFieldChange dispatches on.
        super(bindingComponent, root, 1
                , (com.google.android.material.tabs.TabLayout) bindings[2]
                , (HeaderBaseBinding) bindings[1]
                , (androidx.viewpager2.widget.ViewPager2) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers the included binding as a child of this one, so it is rebound together with
        // this binding.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag 1 (0x2) has no expression and only marks the binding dirty; flag 0 is kept for
            // title bar changes.
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, so both bindings run a full pass on the next rebind.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child counts as pending here even when this binding's own flags are clear.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the title bar binding, so its bound values follow the same
        // lifecycle.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the title bar binding; any other slot is not observed and reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeTitleBar((HeaderBaseBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitleBar(HeaderBaseBinding TitleBar, int fieldId) {
        // Only a change with this field id, 0 from EditBindingIds.TITLE_BAR, counts. Returning
        // true lets the library request a rebind, so no requestRebind call is made here.
        if (fieldId == EditBindingIds.TITLE_BAR) {
            synchronized (this) {
                // The bit is set with OR so it adds to any flag already pending rather than
                // replacing it.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // This binding has no expressions of its own, so a pass consists of clearing its flags and
        // then running the title bar's bindings.
        ViewDataBinding.executeBindingsOn(titleBar);
        // batch finished
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
    flag 0 (0x1L): titleBar
    flag 1 (0x2L): null
    flag mapping end*/
}
