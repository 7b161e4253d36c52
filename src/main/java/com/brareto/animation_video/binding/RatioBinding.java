/*
 * Collects the ratio screen's title bar, back button, six ratio radio buttons and their group,
 * five lists, audio row views and create button into RatioBindingBase in one constructor pass. The
 * layout has no includes or variables, and nothing is observed. A lock-guarded dirty flag is the
 * only state: invalidateAll sets it to 0x1, hasPendingBindings reports it and executeBindings
 * clears it.
 */
package com.brareto.animation_video.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.animation_video.R;

public class RatioBinding extends RatioBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Twenty ids take slots 1 to 20; slot 0 is the RelativeLayout root, so the array below has
        // 21 entries.
        viewsWithIds.put(R.id.titleBar, 1);
        viewsWithIds.put(R.id.iv_back, 2);
        viewsWithIds.put(R.id.ratioGroup, 3);
        // Ratio buttons sit in slots 4 to 9, right after their group in slot 3.
        viewsWithIds.put(R.id.ratio916, 4);
        viewsWithIds.put(R.id.ratio169, 5);
        viewsWithIds.put(R.id.ratio11, 6);
        viewsWithIds.put(R.id.ratio43, 7);
        viewsWithIds.put(R.id.ratio34, 8);
        viewsWithIds.put(R.id.ratio67, 9);
        // The five lists occupy slots 10 to 14.
        viewsWithIds.put(R.id.sceneList, 10);
        viewsWithIds.put(R.id.sceneBgTagType, 11);
        viewsWithIds.put(R.id.sceneBgList, 12);
        viewsWithIds.put(R.id.roleTagList, 13);
        viewsWithIds.put(R.id.roleList, 14);
        // Audio row views and the bottom create button fill slots 15 to 20.
        viewsWithIds.put(R.id.audioLayout, 15);
        viewsWithIds.put(R.id.audioPlayStatus, 16);
        viewsWithIds.put(R.id.audioName, 17);
        viewsWithIds.put(R.id.audioIndicator, 18);
        viewsWithIds.put(R.id.bottomLayout, 19);
        viewsWithIds.put(R.id.create, 20);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public RatioBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, includes, viewsWithIds));
    }
    private RatioBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts run in the base constructor's order, not slot order; for example the audio
        // indicator in slot 18 comes first and the title bar in slot 1 comes last. A slot whose
        // view has another type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.Button) bindings[20]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.FrameLayout) bindings[1]
            );
        // The root is not passed to the base, so it is held here and its mapping tag is cleared.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used; it replaces the all-ones starting value during
                // construction.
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
        // There are no variables, so any id is reported as set.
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
            this.dirtyFlags = 0;
        }
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
