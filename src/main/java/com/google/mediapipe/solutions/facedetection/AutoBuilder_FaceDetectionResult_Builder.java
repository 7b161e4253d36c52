/*
 * Collects the three required values of a FaceDetectionResult through chained setters and passes
 * them to its package-private constructor in build(), which refuses to run until every one has
 * been set.
 */
package com.google.mediapipe.solutions.facedetection;

import com.google.common.collect.ImmutableList;
import com.google.mediapipe.formats.proto.DetectionProto;
import com.google.mediapipe.framework.Packet;

import java.util.List;

class AutoBuilder_FaceDetectionResult_Builder extends FaceDetectionResult.Builder {
  private ImmutableList<DetectionProto.Detection> multiFaceDetections;
  private Packet imagePacket;
  private Long timestamp;

  AutoBuilder_FaceDetectionResult_Builder() {
  }

  @Override
  FaceDetectionResult build() {
    // Names of unset properties build up here; if only imagePacket was set, the exception reads
    // "Missing required properties: multiFaceDetections timestamp".
    String missing = "";
    if (this.multiFaceDetections == null) {
      missing += " multiFaceDetections";
    }
    if (this.imagePacket == null) {
      missing += " imagePacket";
    }
    if (this.timestamp == null) {
      missing += " timestamp";
    }
    if (!missing.isEmpty()) {
      throw new IllegalStateException("Missing required properties:" + missing);
    }
    return new FaceDetectionResult(
        this.multiFaceDetections,
        this.imagePacket,
        this.timestamp);
  }

  @Override
  FaceDetectionResult.Builder setImagePacket(Packet imagePacket) {
    if (imagePacket == null) {
      throw new NullPointerException("Null imagePacket");
    }
    this.imagePacket = imagePacket;
    return this;
  }

  @Override
  FaceDetectionResult.Builder setMultiFaceDetections(List<DetectionProto.Detection> multiFaceDetections) {
    // ImmutableList.copyOf snapshots the caller's list, so later edits to it do not reach the
    // result; a null list or a null element throws NullPointerException here rather than in
    // build().
    this.multiFaceDetections = ImmutableList.copyOf(multiFaceDetections);
    return this;
  }

  @Override
  FaceDetectionResult.Builder setTimestamp(long timestamp) {
    this.timestamp = timestamp;
    return this;
  }

}
