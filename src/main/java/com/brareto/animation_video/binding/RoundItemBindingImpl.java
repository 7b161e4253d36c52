/*
 * Binds a round item whose root is the rounded card itself, passing the image, card and title to
 * RoundItemBinding. No fields are observed, so only a dirty flag is tracked.
 */
package com.brareto.animation_video.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.animation_video.R;

public class RoundItemBindingImpl extends RoundItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Image and title take slots 1 and 2; the card root is slot 0, so three slots are mapped.
        viewsWithIds.put(R.id.image, 1);
        viewsWithIds.put(R.id.title, 2);
    }

    public RoundItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private RoundItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 goes to itemCard because the card is the root, so no separate root field is
        // needed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.github.florent37.shapeofview.shapes.RoundRectView) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the mapping tag on the root card.
        this.itemCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x1 overwrites the all-ones start value, then requestRebind schedules
                // the pass that resets it.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // There is nothing to bind, so executing just zeroes the flag.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
