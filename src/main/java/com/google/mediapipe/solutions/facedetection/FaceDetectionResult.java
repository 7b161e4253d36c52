package com.google.mediapipe.solutions.facedetection;

import com.google.common.collect.ImmutableList;
import com.google.mediapipe.formats.proto.DetectionProto;
import com.google.mediapipe.framework.Packet;
import com.google.mediapipe.solutioncore.ImageSolutionResult;

import java.util.List;

/**
 * FaceDetectionResult contains a collection of detected faces and information specific to the
 * MediaPipe Solution Face Detection. The detected faces can be accessed in {@code
 * multiFaceDetections()}.
 */
public class FaceDetectionResult extends ImageSolutionResult {

  private final ImmutableList<DetectionProto.Detection> multiFaceDetections;

  /**
   * Stores the list as given. builder() is the only route shown, and it always passes an
   * ImmutableList copy.
   */
  FaceDetectionResult(
      ImmutableList<DetectionProto.Detection> faceDetections, Packet imagePacket, long timestamp) {
    this.multiFaceDetections = faceDetections;
    // timestamp and imagePacket are fields inherited from ImageSolutionResult.
    this.timestamp = timestamp;
    this.imagePacket = imagePacket;
  }

  /** Returns the list of detected faces. */
  public ImmutableList<DetectionProto.Detection> multiFaceDetections() {
    return multiFaceDetections;
  }

  /**
   * build() on the returned builder throws IllegalStateException unless all three setters were
   * called.
   */
  public static Builder builder() {
    return new AutoBuilder_FaceDetectionResult_Builder();
  }

  /** Builder for {@link FaceDetectionResult}. */
  abstract public static class Builder {

    abstract Builder setMultiFaceDetections(List<DetectionProto.Detection> value);

    abstract Builder setImagePacket(Packet value);

    abstract Builder setTimestamp(long value);

    abstract FaceDetectionResult build();
  }

}
