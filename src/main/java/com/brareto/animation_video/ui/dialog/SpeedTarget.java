package com.brareto.animation_video.ui.dialog;

/**
 * What a speed dialog adjusts; getDuration is read as milliseconds.
 */
public interface SpeedTarget {
    void setSpeed(double speed);

    long getDuration();

    double getSpeed();
}
