/*
 * Receives a processing job's start, elapsed seconds, success and failure notices, the last three
 * as strings.
 */
package com.brareto.video_trim.ffmpeg;

/**
 * 视频处理回调
 */
public class FfmpegListener {

  public void onFailure(String message) {
    throw null;
  }

  public void onElapsed(String elapsedSeconds) {
    throw null;
  }

  public void onSuccess(String message) {
    throw null;
  }

  public void onStart() {
    throw null;
  }
}
