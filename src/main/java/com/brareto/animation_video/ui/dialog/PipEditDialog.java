/*
 * Bottom panel that applies clip edits through a PipEditController and decides on close whether
 * they are kept. bindView takes a snapshot of the frame timing mode, and each button calls the
 * controller directly. Done marks the session as modified; any other close puts the snapshot mode
 * back. onDestroyView then commits under the rule given there and drops the controller.
 */
package com.brareto.animation_video.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.brareto.animation_video.R;
import com.brareto.animation_video.binding.PipEditBinding;
import com.brareto.animation_video.engine.mode.FrameTiming;
import com.brareto.ui.dialog.BindingDialogFragment;
import com.brareto.utils_standard.util.ScreenUtils;

public class PipEditDialog extends BindingDialogFragment<PipEditBinding> {
    private PipEditController controller;
    private FrameTiming mode;
    /**
     * Set only by Done; while false, closing restores the snapshot mode.
     */
    private boolean modified = false;
    /** Set by rotate and reset, which change the rotation that the mode does not hold. */
    private boolean rotated = false;

    public static PipEditDialog newInstance(PipEditController controller) {
        Bundle args = new Bundle();
        // About 36% of the window height; 2800 px gives 1000.
        args.putInt("height", ((int) (ScreenUtils.getWindowHeight() / 2.8f)));
        PipEditDialog fragment = new PipEditDialog();
        fragment.setArguments(args);
        fragment.controller = controller;
        return fragment;
    }

    private void onDoneButtonClick(View v) {
        onDone();
    }

    private void onEditButtonClick(View v) {
        onEditClick();
    }

    private void onFlipButtonClick(View v) {
        flipClip();
    }

    private void onRotateButtonClick(View v) {
        rotateClip();
    }

    private void onResetButtonClick(View v) {
        resetEdits();
    }

    @Override
    protected void bindView() {
        // Without a controller nothing can be edited, so the panel closes at once.
        if (null == this.controller) {
            dismiss();
            return;
        }

        // Snapshot that onDestroyView restores or compares against.
        mode = controller.getMode();

        binding.doneButton.setOnClickListener(v -> onDoneButtonClick(v));
        binding.editButton.setOnClickListener(v -> onEditButtonClick(v));
        binding.flipButton.setOnClickListener(v -> onFlipButtonClick(v));
        binding.rotateButton.setOnClickListener(v -> onRotateButtonClick(v));
        binding.resetButton.setOnClickListener(v -> onResetButtonClick(v));
    }

    @Override
    public int getBgColor() {
        return Color.parseColor("#00000000");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.anim_video_dialog_pip_edit;
    }

    public void onDone() {
        modified = true;
        this.dismiss();
    }

    public void onEditClick() {
        this.controller.openEditor();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!modified) {
            if (controller != null) {
                controller.setMode(mode);
            }
        }
        // commit runs when the current mode differs from the snapshot, or when Done keeps a rotation.
        if (controller != null && (!controller.getMode().equals(mode) || modified && rotated)) {
            controller.commit();
        }
        controller = null;
    }

    public void resetEdits() {
        this.controller.reset();
        rotated = true;
    }

    public void rotateClip() {
        this.controller.rotate();
        rotated = true;
    }

    /**
     * Flipping does not set rotated, so on its own it does not meet the Done part of the commit
     * check.
     */
    public void flipClip() {
        this.controller.flip();
    }

}
