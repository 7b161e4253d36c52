/*
 * Abstract data binding base that holds the views of the editor screen as public final fields.
 * Each field is set once in the constructor and never reassigned. A subclass looks the views up
 * and passes them in exactly the parameter order declared here, so the order of the arguments and
 * the order of the assignments must stay in step. Adding a view means adding a field, a
 * constructor parameter and an assignment together; otherwise the code does not compile or a field
 * ends up holding the wrong view. Activity code can use the fields directly without looking the
 * views up itself.
 */
package com.brareto.rich_text_editor.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brareto.rich_text_editor.widget.CustomViewPager;

/**
 * Views of rich_text_activity_main (the editor screen), in the order EditorBinding hands them in.
 */
public abstract class EditorBindingBase extends ViewDataBinding {
    /**
     * The fields are public and final, so callers read them directly, but no caller can point one
     * at another view.
     */
    public final CustomViewPager viewPager;
    public final EditText etContent;
    public final ImageView btnTutorial;
    public final ImageView ivContentBg;
    public final ImageView ivFont;
    public final ImageView ivEffect;
    public final ImageView btnKeyboard;
    public final ImageView ivShadow;
    public final ImageView ivStyle;
    public final LinearLayout layoutBottom;
    public final TextView middleTv;
    /**
     * The rbText buttons are horizontal alignment choices and the rbV buttons vertical ones,
     * alongside the two radio groups rgHorAlign and rgVerAlign declared below.
     */
    public final RadioButton rbTextCenter;
    public final RadioButton rbTextLeft;
    public final RadioButton rbTextRight;
    public final RadioButton rbVBottom;
    public final RadioButton rbVCenter;
    public final RadioButton rbVTop;
    public final RadioGroup rgHorAlign;
    public final RadioGroup rgVerAlign;
    public final ImageView btnBack;
    public final TextView btnConfirm;
    public final TextView tvOneWordEdit;
    public final TextView tvSetAll;
    public final TextView btnClear;
    public final TextView tvCount;
    public final TextView tvEnglish;
    public final RelativeLayout viewTitlebar;

    /**
     * The first three arguments go unchanged to ViewDataBinding. Each view argument is stored as
     * it is, with no null check, so a view absent from the layout shows up as a null field that
     * fails only when it is used.
     */
    protected EditorBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            CustomViewPager viewPager,
            EditText etContent,
            ImageView btnTutorial,
            ImageView ivContentBg,
            ImageView ivFont,
            ImageView ivEffect,
            ImageView btnKeyboard,
            ImageView ivShadow,
            ImageView ivStyle,
            LinearLayout layoutBottom,
            TextView middleTv,
            RadioButton rbTextCenter,
            RadioButton rbTextLeft,
            RadioButton rbTextRight,
            RadioButton rbVBottom,
            RadioButton rbVCenter,
            RadioButton rbVTop,
            RadioGroup rgHorAlign,
            RadioGroup rgVerAlign,
            ImageView btnBack,
            TextView btnConfirm,
            TextView tvOneWordEdit,
            TextView tvSetAll,
            TextView btnClear,
            TextView tvCount,
            TextView tvEnglish,
            RelativeLayout viewTitlebar) {
        // Java requires the superclass constructor to run before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
        this.etContent = etContent;
        this.btnTutorial = btnTutorial;
        this.ivContentBg = ivContentBg;
        this.ivFont = ivFont;
        this.ivEffect = ivEffect;
        this.btnKeyboard = btnKeyboard;
        this.ivShadow = ivShadow;
        this.ivStyle = ivStyle;
        this.layoutBottom = layoutBottom;
        this.middleTv = middleTv;
        this.rbTextCenter = rbTextCenter;
        this.rbTextLeft = rbTextLeft;
        this.rbTextRight = rbTextRight;
        this.rbVBottom = rbVBottom;
        this.rbVCenter = rbVCenter;
        this.rbVTop = rbVTop;
        this.rgHorAlign = rgHorAlign;
        this.rgVerAlign = rgVerAlign;
        this.btnBack = btnBack;
        this.btnConfirm = btnConfirm;
        this.tvOneWordEdit = tvOneWordEdit;
        this.tvSetAll = tvSetAll;
        this.btnClear = btnClear;
        this.tvCount = tvCount;
        this.tvEnglish = tvEnglish;
        this.viewTitlebar = viewTitlebar;
    }
}
