/*
 * Holds the keyboard layout's text field, button, included effect-all binding, image, XTabLayout
 * and StopScrollViewPager as public final fields. The constructor only forwards to ViewDataBinding
 * and stores them.
 */
package com.brareto.animation_video.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.androidkun.xtablayout.XTabLayout;
import com.brareto.animation_video.widget.StopScrollViewPager;

public abstract class AnimVideoKeyBoardBindingBase extends ViewDataBinding {
    @NonNull
    public final EditText text;
    @NonNull
    public final Button confirm;
    @NonNull
    public final PartCheckboxTextEffectAllBinding includedEffectAll;
    @NonNull
    public final ImageView keyBoard;
    @NonNull
    public final XTabLayout tabLayout;
    @NonNull
    public final StopScrollViewPager viewPager;

    /**
     * Order is text, confirm, includedEffectAll, keyBoard, tabLayout, viewPager. Subclasses pick
     * slots to fit this order, not the layout ids.
     */
    protected AnimVideoKeyBoardBindingBase(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldCount, final EditText text, final Button confirm, final PartCheckboxTextEffectAllBinding includedEffectAll, final ImageView keyBoard, final XTabLayout tabLayout, final StopScrollViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.text = text;
        this.confirm = confirm;
        this.includedEffectAll = includedEffectAll;
        this.keyBoard = keyBoard;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
