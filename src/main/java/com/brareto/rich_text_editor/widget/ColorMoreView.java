/*
 * A panel with a twelve-column grid of the default text colors that slides in and out
 * horizontally. A tap on a cell passes that color to the registered callback, and the cancel
 * button slides the panel out through hide. Taps made before setCallBack is called are ignored.
 */
package com.brareto.rich_text_editor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.rich_text_editor.R;
import com.brareto.rich_text_editor.adapter.ColorGridAdapter;
import com.brareto.rich_text_editor.utils.TextColorUtil;
import com.brareto.rich_text_editor.utils.TextColorUtil.TextColor;

import java.util.ArrayList;

public class ColorMoreView extends FrameLayout {
    private ColorGridAdapter adapter;
    private OnColorSelectedListener<TextColor> callback;
    private RecyclerView recyclerView;

    /**
     * Generic single-value callback. This view uses it with TextColor.
     */
    public interface OnColorSelectedListener<T> {
        void onColorSelected(T t);
    }

    public ColorMoreView(Context context) {
        super(context);
        initView(context);
    }

    public ColorMoreView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public ColorMoreView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this, so the layout, grid and listeners exist whichever constructor
     * the inflater uses.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.rich_text_fragment_txt_color_more, this);
        this.recyclerView = findViewById(R.id.rv_colors);
        findViewById(R.id.iv_cancel).setOnClickListener(this::onCancelClick);
        ArrayList<TextColor> defaultColors = TextColorUtil.getDefaultColors();
        this.adapter = new ColorGridAdapter(getContext());
        this.adapter.setColors(defaultColors);
        // The lambda captures the same list that was given to the adapter, so a clicked position
        // indexes exactly the color shown in that cell.
        this.adapter.setListener((view, position) -> onColorItemClick(defaultColors, view, position));
        // Twelve spans per row: with the default palette, each row of the grid holds twelve
        // colors.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 12));
        this.recyclerView.setAdapter(this.adapter);
    }

    private void onCancelClick(View view) {
        hide();
    }

    private void onColorItemClick(ArrayList<TextColor> colors, View view, int position) {
        if (this.callback != null) {
            // The position comes from the adapter and is assumed to lie within the captured list.
            this.callback.onColorSelected(colors.get(position));
        }
    }

    public void hide() {
        // The panel slides from x 0 to one full parent width, out to the right, in 500 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        translateAnimation.setDuration(500);
        translateAnimation.setInterpolator(AnimationUtils.loadInterpolator(getContext(),
                android.R.anim.accelerate_decelerate_interpolator));
        startAnimation(translateAnimation);
        setVisibility(View.GONE);
    }

    public void show() {
        // Visible before the animation starts so the slide-in can be drawn.
        setVisibility(View.VISIBLE);
        // This is the mirror of hide. The panel starts one parent width to the right and ends at x
        // 0, with the same 500 ms duration and easing.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        translateAnimation.setDuration(500);
        translateAnimation.setInterpolator(AnimationUtils.loadInterpolator(getContext(),
                android.R.anim.accelerate_decelerate_interpolator));
        startAnimation(translateAnimation);
    }

    /**
     * A new listener replaces the previous one. Passing null stops delivery without any error.
     */
    public void setCallBack(OnColorSelectedListener<TextColor> onColorSelectedListener) {
        this.callback = onColorSelectedListener;
    }
}
