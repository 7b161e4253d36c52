// Stand-in for MediaPipe face detection (native ML engine, not served by any registry): lets the project's code run; reports one face over the whole image, full score.
package com.google.mediapipe.formats.proto;

import java.util.ArrayList;
import java.util.List;

public final class DetectionProto {
    private DetectionProto() {
    }

    /** One detected object with its confidence scores. */
    public static final class Detection {
        /**
         * Only scores; the real Detection also carries location data.
         */
        private final List<Float> scores;

        public Detection(List<Float> scores) {
            this.scores = new ArrayList<>(scores);
        }

        public float getScore(int index) {
            return scores.get(index);
        }

        public int getScoreCount() {
            return scores.size();
        }
    }
}
