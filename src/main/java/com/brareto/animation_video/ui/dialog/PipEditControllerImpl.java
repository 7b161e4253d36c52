/*
 * Carries out edit panel actions on one PipItem. flip clears the item, openEditor turns it by 90
 * degrees, rotate sets an angle computed from its scale, and reset restores it, each followed by
 * onChanged. setMode does not notify, and commit only reports onClosed.
 */
package com.brareto.animation_video.ui.dialog;

import com.brareto.animation_video.engine.clip.ClipEditor;
import com.brareto.animation_video.engine.item.PipItem;
import com.brareto.animation_video.engine.mode.FrameTiming;

public class PipEditControllerImpl implements PipEditController {
    private final PipItem pip;
    private final PipEditListener listener;

    public PipEditControllerImpl(PipItem pip, PipEditListener listener) {
        this.pip = pip;
        this.listener = listener;
    }

    @Override
    public void flip() {
        pip.clear();
        listener.onChanged();
    }

    @Override
    public void setMode(FrameTiming mode) {
        pip.setMode(mode);
    }

    @Override
    public FrameTiming getMode() {
        return pip.getMode();
    }

    @Override
    public void openEditor() {
        pip.rotate90();
        listener.onChanged();
    }

    @Override
    public void rotate() {
        // The pip item must also be a ClipEditor, or this cast throws ClassCastException.
        ClipEditor clipEditor = (ClipEditor) pip;
        int scale = (int) clipEditor.getScale();
        // turn back to the previous multiple of 90 degrees
        int floor = (scale / 90 - 1) * 90;
        // Scale 180 gives floor 90 and angle -90; scale 45 gives floor -90 and angle -135. The
        // scale is truncated first, so 179.5 counts as 179.
        clipEditor.setRotationAngle(floor - scale);
        listener.onChanged();
    }

    @Override
    public void commit() {
        listener.onClosed();
    }

    @Override
    public void reset() {
        pip.reset();
        listener.onChanged();
    }
}
