// Stand-in for MediaPipe face detection (native ML engine, not served by any registry): lets the project's code run; finds no faces.
package com.google.mediapipe.solutioncore;

public interface ErrorListener {
    void onError(String message, RuntimeException e);
}
