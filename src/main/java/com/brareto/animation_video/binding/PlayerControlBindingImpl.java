/*
 * Concrete binding for a player control bar, with no variables, observed fields or included
 * layouts. The constructor maps thirteen slots, passes slots 1 to 12 to PreviewBinding in that
 * class's parameter order, and keeps slot 0 as the root layout. mDirtyFlags starts with every bit
 * set, invalidateAll sets it to 0x1 and requests a rebind, and executeBindings sets it back to
 * zero.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brareto.animation_video.R;

public class PlayerControlBindingImpl extends PreviewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // These ids fill slots 1 to 12, and slot 0 holds the root layout, which gives an array
        // length of 13.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.playProgress, 1);
        viewsWithIds.put(R.id.playTime, 2);
        viewsWithIds.put(R.id.revoke, 3);
        viewsWithIds.put(R.id.playOrPause, 4);
        viewsWithIds.put(R.id.remake, 5);
        viewsWithIds.put(R.id.btnDrag, 6);
        viewsWithIds.put(R.id.keyFrame, 7);
        viewsWithIds.put(R.id.keyFrameNeedVip, 8);
        viewsWithIds.put(R.id.fullscreen, 9);
        viewsWithIds.put(R.id.delete, 10);
        viewsWithIds.put(R.id.layerList, 11);
        viewsWithIds.put(R.id.addLayer, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public PlayerControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }
    private PlayerControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No fields are observed (count 0). Arguments follow PreviewBinding's parameter order, so
        // slot 12 (addLayer) comes first and slot 1 (playProgress) ninth.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value with 0x1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This returns true from construction until executeBindings has run once, and again
            // after each invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Both arguments are ignored and true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
