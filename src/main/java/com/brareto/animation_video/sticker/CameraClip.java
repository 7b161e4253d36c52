/*
 * Holds a camera movement as two scale factors and two translations, starting at scale 1 and
 * offset 0, and turns them into or out of a CameraMovementDraft. The rotation and alpha setters do
 * nothing, and release hands the item to the ReleaseListener.
 */
package com.brareto.animation_video.sticker;

import com.brareto.animation_video.engine.draft.CameraMovementDraft;
import com.brareto.animation_video.engine.item.CameraMovementItem;
import com.brareto.animation_video.sticker2.BaseSticker;

public class CameraClip extends BaseSticker implements CameraMovementItem {
    private final ReleaseListener listener;
    private final long startTime;
    private float scaleX, scaleY;
    private float translateX, translateY;

    public CameraClip(long startTime, ReleaseListener listener) {
        this.startTime = startTime;
        this.listener = listener;
        scaleX = 1;
        scaleY = 1;
    }

    @Override
    public double getStartTime() {
        return translateX;
    }

    @Override
    public float getAlpha() {
        return scaleY;
    }

    @Override
    public double getEndTime() {
        return translateY;
    }

    @Override
    public void setPosition(double x, double y) {
        translateX = (float) x;
        translateY = (float) y;
    }

    public void setRotation(float v) {

    }

    @Override
    public void setAlpha(float alpha) {

    }

    @Override
    public void applyDraft(CameraMovementDraft draft) {
        // setPivot is what stores the draft's scale factors, overwriting them rather than
        // multiplying as setScale does.
        setPivot(draft.scaleX, draft.scaleY);
        setPosition(draft.translationX, draft.translationY);
    }

    @Override
    public CameraMovementDraft outputDraft() {
        // startTime is fixed at construction and written into every draft unchanged.
        return new CameraMovementDraft(scaleX, scaleY, translateX, translateY, startTime);
    }

    @Override
    public long getDuration() {
        return startTime;
    }

    @Override
    public float getScale() {
        return 0;
    }

    @Override
    public void release() {
        listener.onRelease(this);
    }

    @Override
    public void setScale(float scale) {
        // Multiplies both axes, so setScale(2) on a scale of 1.5 gives 3.
        scaleX *= scale;
        scaleY *= scale;
    }

    @Override
    public void setPivot(double scaleX, double scaleY) {
        this.scaleX = (float) scaleX;
        this.scaleY = (float) scaleY;
    }

    @Override
    public void setSize(double deltaX, double deltaY) {
        // Adds the deltas to the current translation, whereas setPosition replaces it; translation
        // 10 plus deltaX 5 gives 15.
        translateX += deltaX;
        translateY += deltaY;
    }

    @Override
    public void reset() {
        // Restores the constructor's values; startTime and the listener are left as they are.
        scaleX = 1;
        scaleY = 1;
        translateX = 0;
        translateY = 0;
    }

    @Override
    public float getRotationAngle() {
        return scaleX;
    }

    public interface ReleaseListener {

        void onRelease(CameraMovementItem cameraMoveItem);
    }
}
