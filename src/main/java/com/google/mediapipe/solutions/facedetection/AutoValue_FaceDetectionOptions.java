/*
 * Holds the three face-detection settings as an immutable value object with value-based equals,
 * hashCode and toString. Instances come only from the nested Builder, whose build() checks that
 * every setting was given before it calls the private constructor.
 */
package com.google.mediapipe.solutions.facedetection;

final class AutoValue_FaceDetectionOptions extends FaceDetectionOptions {

  private final boolean staticImageMode;

  private final int modelSelection;

  private final float minDetectionConfidence;

  private AutoValue_FaceDetectionOptions(
      boolean staticImageMode,
      int modelSelection,
      float minDetectionConfidence) {
    this.staticImageMode = staticImageMode;
    this.modelSelection = modelSelection;
    this.minDetectionConfidence = minDetectionConfidence;
  }

  @Override
  public boolean staticImageMode() {
    return staticImageMode;
  }

  @Override
  public int modelSelection() {
    return modelSelection;
  }

  @Override
  public float minDetectionConfidence() {
    return minDetectionConfidence;
  }

  @Override
  public String toString() {
    // For example, staticImageMode true, modelSelection 0 and confidence 0.5 print as
    // FaceDetectionOptions{staticImageMode=true, modelSelection=0, minDetectionConfidence=0.5}.
    return "FaceDetectionOptions{"
        + "staticImageMode=" + staticImageMode + ", "
        + "modelSelection=" + modelSelection + ", "
        + "minDetectionConfidence=" + minDetectionConfidence
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any FaceDetectionOptions can compare equal, not only this class, because the other side's
    // fields are read through its accessors.
    if (o instanceof FaceDetectionOptions) {
      FaceDetectionOptions that = (FaceDetectionOptions) o;
      // The float is compared by its bit pattern, so two NaN values count as equal while 0.0f and
      // -0.0f do not, which matches what hashCode mixes in.
      return this.staticImageMode == that.staticImageMode()
          && this.modelSelection == that.modelSelection()
          && Float.floatToIntBits(this.minDetectionConfidence) == Float.floatToIntBits(that.minDetectionConfidence());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and XOR-ing the field's hash. Booleans use
    // 1231 and 1237, the same values as Boolean.hashCode, so equal objects always hash alike.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= staticImageMode ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= modelSelection;
    h$ *= 1000003;
    h$ ^= Float.floatToIntBits(minDetectionConfidence);
    return h$;
  }

  static final class Builder extends FaceDetectionOptions.Builder {
    /**
     * Boxed types let null stand for a setting that was never given.
     */
    private Boolean staticImageMode;
    private Integer modelSelection;
    private Float minDetectionConfidence;
    @Override
    public FaceDetectionOptions.Builder setStaticImageMode(boolean value) {
      this.staticImageMode = value;
      return this;
    }
    @Override
    public FaceDetectionOptions.Builder setModelSelection(int value) {
      this.modelSelection = value;
      return this;
    }
    @Override
    public FaceDetectionOptions.Builder setMinDetectionConfidence(float value) {
      this.minDetectionConfidence = value;
      return this;
    }
    @Override
    public FaceDetectionOptions build() {
      // If only modelSelection was set, the message becomes "Missing required properties:
      // staticImageMode minDetectionConfidence".
      String missing = "";
      if (this.staticImageMode == null) {
        missing += " staticImageMode";
      }
      if (this.modelSelection == null) {
        missing += " modelSelection";
      }
      if (this.minDetectionConfidence == null) {
        missing += " minDetectionConfidence";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_FaceDetectionOptions(
          this.staticImageMode,
          this.modelSelection,
          this.minDetectionConfidence);
    }
  }

}
