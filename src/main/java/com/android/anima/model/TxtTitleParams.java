/*
 * Holds a title's animation settings and an optional two-point move, and travels with its owner
 * when serialised. The move is edited one end at a time: curInMoveStart tells which end is being
 * edited, and switching to the end point marks the end as set. The checkMove methods report
 * whether the move changes position, scale or rotation. Each check needs move support, an end that
 * has been set and two ends that differ, and clearMove resets both ends to no move.
 */
package com.android.anima.model;

import java.io.Serializable;

/**
 * Timing and move settings of one text title: when its text animation runs, its enter / repeat /
 * exit animations, and the start and end of an optional move (position, rotation, scale).
 */
public class TxtTitleParams implements Serializable {
    /**
     * The start and end times are stored as given; nothing here checks that the start comes before
     * the end.
     */
    private float txtAniStartTime;
    private float txtAniEndTime;
    private int txtAniType;

    /**
     * Enter, repeat and exit animation kinds, each with its own time, and each time starts at 1.
     */
    private int aniTypeEnter;
    private int aniTypeRepeate;
    private int aniTypeExit;
    private float timeEnter = 1f;
    private float timeRepeate = 1f;
    private float timeExit = 1f;
    private int titleOrder;
    /** How the texts share the music: 0 all at once, 1 one after another, 2 free. */
    private int palyOrder;
    private float titleDuring;

    /**
     * supportMove switches the move on; curInMoveStart starts true, so editing begins at the start
     * point.
     */
    private boolean supportMove;
    private boolean curInMoveStart = true;
    /**
     * Set once the end point has been chosen; without it, no move check passes.
     */
    private boolean hasSetMoveEnd;
    /**
     * Each end has a pixel position and a percent position, kept side by side, and clearMove
     * zeroes both.
     */
    private float moveStartX, moveStartY, moveEndX, moveEndY;
    private float moveStartXPercent, moveStartYPercent, moveEndXPercent, moveEndYPercent;
    private float moveStartRotate, moveEndRotate;
    /**
     * Both scales start at 1, meaning no scaling, so an untouched move has equal scales and
     * checkMoveScaleValid is false.
     */
    private float moveStartScale = 1f, moveEndScale = 1f;

    /** Forgets both move ends; which end is being edited stays as it is. */
    public void clearMove() {
        hasSetMoveEnd = false;
        // Positions and rotations go to 0 and scales to 1, the same values as a new object, so all
        // three checks fail until the ends are set again.
        moveStartX = moveStartY = moveEndX = moveEndY = 0;
        moveStartXPercent = moveStartYPercent = moveEndXPercent = moveEndYPercent = 0;
        moveStartRotate = moveEndRotate = 0;
        moveStartScale = moveEndScale = 1f;
    }

    public boolean checkMoveXYValid() {
        // Only pixel positions are compared, not percent positions; example: start (10, 20) and
        // end (10, 20) count as no move.
        return supportMove && hasSetMoveEnd && (moveStartX != moveEndX || moveStartY != moveEndY);
    }

    public boolean checkMoveScaleValid() {
        // The comparison is exact, so any float difference in scale, however small, counts as a
        // scale move.
        return supportMove && hasSetMoveEnd && moveStartScale != moveEndScale;
    }

    public boolean checkMoveRotateValid() {
        return supportMove && hasSetMoveEnd && moveStartRotate != moveEndRotate;
    }

    public float getTxtAniStartTime() { return txtAniStartTime; }
    public void setTxtAniStartTime(float v) { txtAniStartTime = v; }
    public float getTxtAniEndTime() { return txtAniEndTime; }
    public void setTxtAniEndTime(float v) { txtAniEndTime = v; }
    public int getTxtAniType() { return txtAniType; }
    public void setTxtAniType(int v) { txtAniType = v; }
    public int getAniTypeEnter() { return aniTypeEnter; }
    public void setAniTypeEnter(int v) { aniTypeEnter = v; }
    public int getAniTypeRepeate() { return aniTypeRepeate; }
    public void setAniTypeRepeate(int v) { aniTypeRepeate = v; }
    public int getAniTypeExit() { return aniTypeExit; }
    public void setAniTypeExit(int v) { aniTypeExit = v; }
    public float getTimeEnter() { return timeEnter; }
    public void setTimeEnter(float v) { timeEnter = v; }
    public float getTimeRepeate() { return timeRepeate; }
    public void setTimeRepeate(float v) { timeRepeate = v; }
    public float getTimeExit() { return timeExit; }
    public void setTimeExit(float v) { timeExit = v; }
    public int getTitleOrder() { return titleOrder; }
    public void setTitleOrder(int v) { titleOrder = v; }
    public int getPalyOrder() { return palyOrder; }
    public void setPalyOrder(int v) { palyOrder = v; }
    public float getTitleDuring() { return titleDuring; }
    public void setTitleDuring(float v) { titleDuring = v; }

    public boolean isSupportMove() { return supportMove; }
    public void setSupportMove(boolean v) { supportMove = v; }
    public boolean isCurInMoveStart() { return curInMoveStart; }
    /** Switching to the end point means the move now has an end (written by the sticker). */
    public void setCurInMoveStart(boolean v) {
        curInMoveStart = v;
        // Going back to the start point leaves hasSetMoveEnd as it is; only clearMove or
        // setHasSetMoveEnd unsets it.
        if (!v) {
            hasSetMoveEnd = true;
        }
    }
    public boolean isHasSetMoveEnd() { return hasSetMoveEnd; }
    /**
     * Sets the flag directly, without changing which end is being edited.
     */
    public void setHasSetMoveEnd(boolean v) { hasSetMoveEnd = v; }

    public float getMoveStartX() { return moveStartX; }
    public void setMoveStartX(float v) { moveStartX = v; }
    public float getMoveStartY() { return moveStartY; }
    public void setMoveStartY(float v) { moveStartY = v; }
    public float getMoveEndX() { return moveEndX; }
    public void setMoveEndX(float v) { moveEndX = v; }
    public float getMoveEndY() { return moveEndY; }
    public void setMoveEndY(float v) { moveEndY = v; }
    public float getMoveStartXPercent() { return moveStartXPercent; }
    public void setMoveStartXPercent(float v) { moveStartXPercent = v; }
    public float getMoveStartYPercent() { return moveStartYPercent; }
    public void setMoveStartYPercent(float v) { moveStartYPercent = v; }
    public float getMoveEndXPercent() { return moveEndXPercent; }
    public void setMoveEndXPercent(float v) { moveEndXPercent = v; }
    public float getMoveEndYPercent() { return moveEndYPercent; }
    public void setMoveEndYPercent(float v) { moveEndYPercent = v; }
    public float getMoveStartRotate() { return moveStartRotate; }
    public void setMoveStartRotate(float v) { moveStartRotate = v; }
    public float getMoveEndRotate() { return moveEndRotate; }
    public void setMoveEndRotate(float v) { moveEndRotate = v; }
    public float getMoveStartScale() { return moveStartScale; }
    public void setMoveStartScale(float v) { moveStartScale = v; }
    public float getMoveEndScale() { return moveEndScale; }
    public void setMoveEndScale(float v) { moveEndScale = v; }
}
