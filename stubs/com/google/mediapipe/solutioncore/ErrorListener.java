// Stand-in for MediaPipe face detection (native ML engine, not served by any registry): lets the project's code run; reports one face over the whole image, full score.
package com.google.mediapipe.solutioncore;

public interface ErrorListener {
    void onError(String message, RuntimeException e);
}
