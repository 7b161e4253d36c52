/*
 * A transparent dialog for choosing the colour to key out of a clip. Colours arrive as EventKeying
 * posts on the EventBus, which is registered in bindView and unregistered in onDestroyView. Each
 * posted colour updates the hex label and swatch and is pushed at once to the callback. Cancel
 * restores the colour captured when the dialog opened, or clears keying if there was none; confirm
 * only calls onConfirm.
 */
package com.brareto.animation_video.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.brareto.animation_video.R;
import com.brareto.animation_video.binding.AnimVideoColorBindingBase;
import com.brareto.animation_video.model.ColorBean;
import com.brareto.animation_video.model.event.EventKeying;
import com.brareto.animation_video.ui.activity.MainActivity;
import com.brareto.ui.dialog.BindingDialogFragment;
import com.brareto.utils_standard.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class KeyingColorDialog extends BindingDialogFragment<AnimVideoColorBindingBase> {

	private ColorPickerCallback listener;
    
    /**
     * The colour at open time, kept so cancel can undo the live changes made by posted events.
     */
    private ColorBean color;

    public static KeyingColorDialog newInstance(ColorPickerCallback listener) {
        Bundle args = new Bundle();
		// For example, a 2400 px screen gives a height of 1000 px.
		int height = (int) (ScreenUtils.getScreenHeight() / 2.4f);
        args.putInt("height", height);
        KeyingColorDialog fragment = new KeyingColorDialog();
        fragment.setArguments(args);
		fragment.listener = listener;
        return fragment;
    }

	/**
	 * The label and swatch are reset only when a listener exists.
	 */
	private void onClearClick(View v) {
		if (listener != null) {
			listener.clearColor();
			binding.color.setText(null);
			binding.circle.setImageDrawable(null);
		}
    }

    private void onCancelClick(View v) {
		if (listener != null) {
			// A null colour on cancel means keying is cleared.
			if (null == color)
				listener.clearColor();
			else 
				listener.setColor(color);
		}
        dismiss();
    }

    private void onConfirmClick(View v) {
		if (listener != null) {
			listener.onConfirm();
		}
        dismiss();
    }

    @Override
    protected void bindView() {
        
        // The base class background view is hidden here.
        mBg.setVisibility(View.GONE);

        EventBus.getDefault().register(this);

		if (listener != null) {
			color = listener.getColor();
		} else {
			color = null;
		}
		if (null != color) {
			int c = color.getIntColor();
			// Only the label is filled on open, as #RRGGBB with alpha dropped; for example
			// 0xFF336699 gives "#336699". The swatch stays empty until an event arrives.
			binding.color.setText(String.format("#%02X%02X%02X",Color.red(c), Color.green(c), Color.blue(c)));
		}
		
		binding.noKeying.setOnClickListener(this::onClearClick);
        binding.cancel.setOnClickListener(this::onCancelClick);
        binding.success.setOnClickListener(this::onConfirmClick);
    }

    @Subscribe
    public void eKeying(EventKeying keying) {
        int c = keying.getColor();
        binding.color.setText(String.format("#%02X%02X%02X",Color.red(c), Color.green(c), Color.blue(c)));
        binding.circle.setImageDrawable(new ColorDrawable(c));

		if (listener != null) {
			listener.setColor(new ColorBean(c));
		}
    }

    @Override
    protected int getLayoutId() {
        return R.layout.anim_video_dialog_pip_keying_video;
    }

    @Override
    public int getBgColor() {
        // Zero alpha makes the dialog's background fully transparent.
        return Color.parseColor("#00000000");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in bindView; the cast below requires the host activity to be
        // MainActivity.
        EventBus.getDefault().unregister(this);
        ((MainActivity) getActivity()).clearSelection2();
		listener = null;
    }
}
