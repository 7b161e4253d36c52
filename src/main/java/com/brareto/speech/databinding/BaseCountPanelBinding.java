/*
 * Holds final references to the twelve views of a count panel: three constraint layouts, the
 * title, count, unit and tip text views, two styled pay and charge labels, and a divider view. A
 * subclass resolves the views and hands them to the protected constructor, which only stores them,
 * so every field keeps the same view for the binding's lifetime.
 */
package com.brareto.speech.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLTextView;

public abstract class BaseCountPanelBinding extends ViewDataBinding {

    public final ConstraintLayout clMy;

    public final ConstraintLayout clPay;

    public final ConstraintLayout clUse;

    public final BLTextView tvCharge;

    public final TextView tvMyCount;

    public final TextView tvMyUnit;

    public final BLTextView tvPay;

    public final TextView tvTip;

    public final TextView tvTitle;

    public final TextView tvUseCount;

    public final TextView tvUseUnit;

    public final View vLine;

    /**
     * A subclass must pass each view in exactly this position. Many arguments share the TextView
     * or ConstraintLayout type, so two of them swapped would still compile but would put the wrong
     * view behind a field.
     */
    protected BaseCountPanelBinding(Object _bindingComponent, View _uiContainer, int _localFieldCount
                                    , ConstraintLayout clMy
                                    , ConstraintLayout clPay
                                    , ConstraintLayout clUse
                                    , BLTextView tvCharge
                                    , TextView tvMyCount
                                    , TextView tvMyUnit
                                    , BLTextView tvPay
                                    , TextView tvTip
                                    , TextView tvTitle
                                    , TextView tvUseCount
                                    , TextView tvUseUnit
                                    , View vLine
    ) {
        super(_bindingComponent, _uiContainer, _localFieldCount);
        this.clMy = clMy;
        this.clPay = clPay;
        this.clUse = clUse;
        this.tvCharge = tvCharge;
        this.tvMyCount = tvMyCount;
        this.tvMyUnit = tvMyUnit;
        this.tvPay = tvPay;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
        this.tvUseCount = tvUseCount;
        this.tvUseUnit = tvUseUnit;
        this.vLine = vLine;
    }

}
