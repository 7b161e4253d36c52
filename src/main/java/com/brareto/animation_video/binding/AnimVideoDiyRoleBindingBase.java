/*
 * Declares the three views of the role layout and the static entry points that inflate it.
 * inflate(inflater) supplies the default component from DataBindingUtil and delegates to the
 * two-argument form. That form inflates R.layout.anim_video_frag_diy_role with no parent and casts
 * the returned binding to this base type.
 */
package com.brareto.animation_video.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.animation_video.R;

public abstract class AnimVideoDiyRoleBindingBase extends ViewDataBinding {
    @NonNull
    public final RecyclerView grid;
    @NonNull
    public final LinearLayout llNoneRole;
    @NonNull
    public final TextView tvGoDiy;

    /**
     * Stores the three views in the order grid, llNoneRole, tvGoDiy after the superclass records
     * root and field count.
     */
    protected AnimVideoDiyRoleBindingBase(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldCount, final RecyclerView grid, final LinearLayout llNoneRole, final TextView tvGoDiy) {
        super(bindingComponent, root, localFieldCount);
        this.grid = grid;
        this.llNoneRole = llNoneRole;
        this.tvGoDiy = tvGoDiy;
    }

    @NonNull
    public static AnimVideoDiyRoleBindingBase inflate(@NonNull final LayoutInflater inflater) {
        // The default component may be null when none was set, and the two-argument form accepts
        // null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AnimVideoDiyRoleBindingBase inflate(@NonNull final LayoutInflater inflater, @Nullable final Object bindingComponent) {
        // A null parent with attachToParent false leaves the new root detached, so the caller must
        // add it to a view hierarchy.
        return (AnimVideoDiyRoleBindingBase) ViewDataBinding.inflateInternal(inflater, R.layout.anim_video_frag_diy_role, null, false, bindingComponent);
    }
}
