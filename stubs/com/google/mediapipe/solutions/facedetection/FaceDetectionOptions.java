// Stand-in for MediaPipe face detection (native ML engine, not served by any registry): lets the project's code run; reports one face over the whole image, full score.
package com.google.mediapipe.solutions.facedetection;

public abstract class FaceDetectionOptions {
    public abstract boolean staticImageMode();

    public abstract int modelSelection();

    public abstract float minDetectionConfidence();

    /** Defaults: video mode, short-range model, confidence 0.5. */
    public static Builder builder() {
        return new AutoValue_FaceDetectionOptions.Builder()
                .setStaticImageMode(false)
                .setModelSelection(0)
                .setMinDetectionConfidence(0.5f);
    }

    public abstract static class Builder {
        public abstract Builder setStaticImageMode(boolean value);

        public abstract Builder setModelSelection(int value);

        public abstract Builder setMinDetectionConfidence(float value);

        public abstract FaceDetectionOptions build();
    }
}
