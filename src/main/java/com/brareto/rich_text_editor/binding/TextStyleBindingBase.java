/*
 * Holds thirty views of a text style layout as public final fields. They are two CircleImageViews,
 * a CardView, seven ImageViews, six LinearLayouts, a RadioGroup with three RadioButtons, two
 * RecyclerViews, four SeekBars and four BLTextViews. The protected constructor forwards the
 * binding component, root and local field count to ViewDataBinding, then assigns each parameter to
 * the field of the same name. Being abstract, the class is created only through a subclass that
 * supplies the views.
 */
package com.brareto.rich_text_editor.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class TextStyleBindingBase extends androidx.databinding.ViewDataBinding {

    /**
     * styleCircleView and secondCircleView are the only CircleImageView fields.
     */
    @NonNull
    public final com.brareto.rich_text_editor.widget.CircleImageView styleCircleView;
    @NonNull
    public final androidx.cardview.widget.CardView styleCardView;
    @NonNull
    public final android.widget.ImageView firstImageView;
    @NonNull
    public final android.widget.ImageView secondImageView;
    @NonNull
    public final android.widget.ImageView thirdImageView;
    @NonNull
    public final android.widget.ImageView fourthImageView;
    @NonNull
    public final android.widget.ImageView fifthImageView;
    @NonNull
    public final com.brareto.rich_text_editor.widget.CircleImageView secondCircleView;
    @NonNull
    public final android.widget.ImageView sixthImageView;
    @NonNull
    public final android.widget.ImageView seventhImageView;
    @NonNull
    public final android.widget.LinearLayout firstLayout;
    @NonNull
    public final android.widget.LinearLayout secondLayout;
    @NonNull
    public final android.widget.LinearLayout thirdLayout;
    @NonNull
    public final android.widget.LinearLayout fourthLayout;
    @NonNull
    public final android.widget.LinearLayout fifthLayout;
    @NonNull
    public final android.widget.LinearLayout sixthLayout;
    /**
     * The three align buttons and alignRadioGroup are independent fields. Nothing here checks that
     * the buttons are children of that group.
     */
    @NonNull
    public final android.widget.RadioButton alignLeftRadio;
    @NonNull
    public final android.widget.RadioButton alignCenterRadio;
    @NonNull
    public final android.widget.RadioButton alignRightRadio;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView styleRecyclerView;
    @NonNull
    public final android.widget.RadioGroup alignRadioGroup;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView fontRecyclerView;
    /**
     * The four SeekBars and the four BLTextViews are separate fields, and nothing here pairs a bar
     * with a text view.
     */
    @NonNull
    public final android.widget.SeekBar firstSeekBar;
    @NonNull
    public final android.widget.SeekBar secondSeekBar;
    @NonNull
    public final android.widget.SeekBar thirdSeekBar;
    @NonNull
    public final android.widget.SeekBar fourthSeekBar;
    @NonNull
    public final com.noober.background.view.BLTextView firstTextView;
    @NonNull
    public final com.noober.background.view.BLTextView secondTextView;
    @NonNull
    public final com.noober.background.view.BLTextView thirdTextView;
    @NonNull
    public final com.noober.background.view.BLTextView fourthTextView;

    /**
     * Thirty positional parameters, many of one type: seven ImageViews, six LinearLayouts, four
     * SeekBars, four BLTextViews and two RecyclerViews. A caller that swaps two same-typed
     * arguments still compiles but binds the wrong view. secondCircleView sits between
     * fifthImageView and sixthImageView, so the ImageView run is split. styleRecyclerView comes
     * before alignRadioGroup and fontRecyclerView after it.
     */
    protected TextStyleBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , com.brareto.rich_text_editor.widget.CircleImageView styleCircleView
            , androidx.cardview.widget.CardView styleCardView
            , android.widget.ImageView firstImageView
            , android.widget.ImageView secondImageView
            , android.widget.ImageView thirdImageView
            , android.widget.ImageView fourthImageView
            , android.widget.ImageView fifthImageView
            , com.brareto.rich_text_editor.widget.CircleImageView secondCircleView
            , android.widget.ImageView sixthImageView
            , android.widget.ImageView seventhImageView
            , android.widget.LinearLayout firstLayout
            , android.widget.LinearLayout secondLayout
            , android.widget.LinearLayout thirdLayout
            , android.widget.LinearLayout fourthLayout
            , android.widget.LinearLayout fifthLayout
            , android.widget.LinearLayout sixthLayout
            , android.widget.RadioButton alignLeftRadio
            , android.widget.RadioButton alignCenterRadio
            , android.widget.RadioButton alignRightRadio
            , androidx.recyclerview.widget.RecyclerView styleRecyclerView
            , android.widget.RadioGroup alignRadioGroup
            , androidx.recyclerview.widget.RecyclerView fontRecyclerView
            , android.widget.SeekBar firstSeekBar
            , android.widget.SeekBar secondSeekBar
            , android.widget.SeekBar thirdSeekBar
            , android.widget.SeekBar fourthSeekBar
            , com.noober.background.view.BLTextView firstTextView
            , com.noober.background.view.BLTextView secondTextView
            , com.noober.background.view.BLTextView thirdTextView
            , com.noober.background.view.BLTextView fourthTextView
    ) {
        // The superclass is initialized first. Every field is then assigned once and, being final,
        // never changes.
        super(_bindingComponent, _root, _localFieldCount);
        this.styleCircleView = styleCircleView;
        this.styleCardView = styleCardView;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.thirdImageView = thirdImageView;
        this.fourthImageView = fourthImageView;
        this.fifthImageView = fifthImageView;
        this.secondCircleView = secondCircleView;
        this.sixthImageView = sixthImageView;
        this.seventhImageView = seventhImageView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.fifthLayout = fifthLayout;
        this.sixthLayout = sixthLayout;
        this.alignLeftRadio = alignLeftRadio;
        this.alignCenterRadio = alignCenterRadio;
        this.alignRightRadio = alignRightRadio;
        this.styleRecyclerView = styleRecyclerView;
        this.alignRadioGroup = alignRadioGroup;
        this.fontRecyclerView = fontRecyclerView;
        this.firstSeekBar = firstSeekBar;
        this.secondSeekBar = secondSeekBar;
        this.thirdSeekBar = thirdSeekBar;
        this.fourthSeekBar = fourthSeekBar;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
    }
}
