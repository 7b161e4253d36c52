package com.brareto.video_trim.ffmpeg;

/**
 * 视频处理回调
 */
public class FfmpegListener {

  /**
   * Every callback runs throw null, raising NullPointerException unless a subclass overrides it.
   */
  public void onMessage(String message) {
    throw null;
  }

  public void onError(String message) {
    throw null;
  }

  public void onProgress(String message) {
    throw null;
  }

  public void onFinish() {
    throw null;
  }
}
