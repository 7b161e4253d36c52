// Stand-in for the Meishe SDK: native video engine, not served by any registry; lets the project's code run (keeps state, renders nothing).
package com.meicam.sdk;

/** A piece of a media file placed on a track; times in microseconds. */
public class NvsClip {
    final NvsTrack track;
    private final String filePath;
    int index;
    long inPoint;
    private long trimIn;
    private long trimOut;
    /** Length of the source; Long.MAX_VALUE for a still image, which can be stretched at will. */
    long mediaDuration = Long.MAX_VALUE;
    private double speed = 1;
    private float leftVolume = 1;
    private float rightVolume = 1;

    NvsClip(NvsTrack track, String filePath, long inPoint, long trimIn, long trimOut) {
        this.track = track;
        this.filePath = filePath;
        this.inPoint = inPoint;
        this.trimIn = trimIn;
        this.trimOut = trimOut;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getIndex() {
        return index;
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return inPoint + Math.round((trimOut - trimIn) / speed);
    }

    public long getTrimIn() {
        return trimIn;
    }

    public long getTrimOut() {
        // Only the flag is kept and nothing reads it, while the SDK composites captions and
        // stickers in z-value order when it is on.
        return trimOut;
    }

    /** Moves the start on the track keeping the end, by trimming the source. */
    long changeInPoint(long newInPoint) {
        long out = getOutPoint();
        if (newInPoint >= out) {
            return inPoint;
        }
        long newTrimIn = trimIn + Math.round((newInPoint - inPoint) * speed);
        if (newTrimIn < 0) {
            if (mediaDuration != Long.MAX_VALUE) {
                newInPoint -= Math.round(newTrimIn / speed);
                newTrimIn = 0;
            } else {
                trimOut -= newTrimIn;
                newTrimIn = 0;
            }
        }
        trimIn = newTrimIn;
        inPoint = Math.max(0, newInPoint);
        return inPoint;
    }

    /** Moves the end on the track keeping the start, by trimming the source. */
    long changeOutPoint(long newOutPoint) {
        if (newOutPoint > inPoint) {
            trimOut = Math.min(mediaDuration, trimIn + Math.round((newOutPoint - inPoint) * speed));
        }
        return getOutPoint();
    }

    public long changeTrimInPoint(long newTrimInPoint, boolean affectSibling) {
        long oldOut = getOutPoint();
        if (newTrimInPoint >= 0 && newTrimInPoint < trimOut) {
            trimIn = newTrimInPoint;
            track.onClipChanged(this, oldOut, affectSibling);
        }
        return trimIn;
    }

    public long changeTrimOutPoint(long newTrimOutPoint, boolean affectSibling) {
        long oldOut = getOutPoint();
        if (newTrimOutPoint > trimIn) {
            trimOut = newTrimOutPoint;
            track.onClipChanged(this, oldOut, affectSibling);
        }
        return trimOut;
    }

    /**
     * keepAudioPitch is ignored because no audio is produced.
     */
    public void changeSpeed(double newSpeed, boolean keepAudioPitch) {
        long oldOut = getOutPoint();
        if (newSpeed > 0) {
            speed = newSpeed;
            track.onClipChanged(this, oldOut, true);
        }
    }

    public double getSpeed() {
        return speed;
    }

    /**
     * The gains are only stored, and getVolumeGain hands them back; no sound is changed.
     */
    public void setVolumeGain(float leftVolumeGain, float rightVolumeGain) {
        leftVolume = leftVolumeGain;
        rightVolume = rightVolumeGain;
    }

    public NvsVolume getVolumeGain() {
        return new NvsVolume(leftVolume, rightVolume);
    }
}
