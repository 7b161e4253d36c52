/*
 * Binds the crop screen layout, which has no variables. At construction it maps the root and
 * fifteen id'd views into one array and hands them to CropBindingBase in a fixed order. After that
 * it keeps only a dirty flag: invalidateAll sets it and asks for a rebind, and executeBindings
 * just clears it because there is nothing to evaluate.
 */
package com.brareto.mattingallthing.d;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.isseiaoki.simplecropview.CropImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.mattingallthing.R;
import com.brareto.mattingallthing.widget.CutoutView;

/**
 * Binding of matting_all_thing_activity_crop_picture_everything with no variables; it only holds the views
 * looked up from the layout.
 */
public class CropBinding extends CropBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null, so mapBindings expands no included layouts for this binding.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so ids start at
        // 1, and every slot number must match the cast at the same index in the private
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.iv_banner, 2);
        sViewsWithIds.put(R.id.tv_pick_image, 3);
        sViewsWithIds.put(R.id.crop_image_view, 4);
        sViewsWithIds.put(R.id.square_crop_view, 5);
        sViewsWithIds.put(R.id.rg_crop_mode, 6);
        sViewsWithIds.put(R.id.layout_crop_type, 7);
        sViewsWithIds.put(R.id.tab_layout, 8);
        sViewsWithIds.put(R.id.rv_function, 9);
        sViewsWithIds.put(R.id.layout_crop_area, 10);
        sViewsWithIds.put(R.id.tv_tab_smart, 11);
        sViewsWithIds.put(R.id.tv_tab_detail, 12);
        sViewsWithIds.put(R.id.tv_tab_edge, 13);
        sViewsWithIds.put(R.id.tv_edit, 14);
        sViewsWithIds.put(R.id.tv_confirm, 15);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true until the first executeBindings.
     * After that only 0x1 is ever set.
     */
    private long mDirtyFlags = -1;

    public CropBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots are the root plus the fifteen ids above. Adding an id means raising this count
        // as well.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private CropBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
                , (CropImageView) bindings[4]
                , (CutoutView) bindings[5]
                , (RadioGroup) bindings[6]
                , (LinearLayout) bindings[7]
                , (TabLayout) bindings[8]
                , (RecyclerView) bindings[9]
                , (LinearLayout) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (TextView) bindings[15]
        );
        ((View) bindings[0]).setTag(null);
        // Once the root's own tag is cleared, setRootTag registers this binding on the root view
        // so it can later be found from that view. invalidateAll then schedules the first, empty,
        // binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every id and stores nothing.
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }
}
