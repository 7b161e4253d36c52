// Stand-in for MediaPipe face detection (native ML engine, not served by any registry): lets the project's code run; reports one face over the whole image, full score.
package com.google.mediapipe.solutions.facedetection;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.mediapipe.formats.proto.DetectionProto;
import com.google.mediapipe.framework.Packet;
import com.google.mediapipe.solutioncore.ErrorListener;
import com.google.mediapipe.solutioncore.ResultListener;

import java.util.Collections;

/** Reports for each image sent one face over the whole image with full score: the detection model does not run here. */
public class FaceDetection {
    private final FaceDetectionOptions options;
    private ResultListener<FaceDetectionResult> resultListener;
    private ErrorListener errorListener;

    public FaceDetection(Context context, FaceDetectionOptions options) {
        // Options are stored but never read, so confidence threshold and model choice change
        // nothing.
        this.options = options;
    }

    public void setResultListener(ResultListener<FaceDetectionResult> listener) {
        resultListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void send(Bitmap inputBitmap) {
        if (inputBitmap == null) {
            if (errorListener != null) {
                errorListener.onError("no image", new IllegalArgumentException("bitmap is null"));
            }
            return;
        }
        FaceDetectionResult result = FaceDetectionResult.builder()
                .setMultiFaceDetections(Collections.singletonList(new DetectionProto.Detection(Collections.singletonList(1f))))
                .setImagePacket(new Packet(inputBitmap))
                .setTimestamp(System.nanoTime() / 1000)
                .build();
        if (resultListener != null) {
            resultListener.run(result);
        }
    }

    public void close() {
        resultListener = null;
        errorListener = null;
    }
}
