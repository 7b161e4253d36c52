/*
 * Answers every image sent with the same detections, one per score passed to the constructor,
 * built once and reused for each call. The constructor always turns on static-image mode.
 * setResultListener must come before send, because send hands the result straight to the stored
 * listener on the caller's thread, with the bitmap wrapped as the image packet and the timestamp
 * set to 0.
 */
package com.google.mediapipe.solutions.facedetection;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.mediapipe.formats.proto.DetectionProto;
import com.google.mediapipe.framework.Packet;
import com.google.mediapipe.solutioncore.ResultListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A detector that reports the given faces, each with its one score, for every image sent. */
public class FacesFound extends FaceDetection {
    private final List<DetectionProto.Detection> faces = new ArrayList<>();
    private ResultListener<FaceDetectionResult> listener;

    public FacesFound(Context context, float... scores) {
        super(context, FaceDetectionOptions.builder().setStaticImageMode(true).build());
        for (float score : scores) {
            // Each detection carries a one-element score list, so new FacesFound(ctx, 0.9f, 0.4f)
            // reports two faces, scored 0.9 and 0.4.
            faces.add(new DetectionProto.Detection(Collections.singletonList(score)));
        }
    }

    @Override
    public void setResultListener(ResultListener<FaceDetectionResult> listener) {
        this.listener = listener;
    }

    @Override
    public void send(Bitmap bitmap) {
        listener.run(FaceDetectionResult.builder().setMultiFaceDetections(faces)
                .setImagePacket(new Packet(bitmap)).setTimestamp(0).build());
    }
}
