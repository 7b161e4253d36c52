/*
 * Produces evenly spaced, downscaled frames of a video for a trim timeline. extractFrames first
 * reads one frame only to learn the video's size, halves that size until it fits a fixed pixel
 * budget, then decodes frames on an RxJava io thread and hands each frame with its index to the
 * callback. MediaMetadataRetriever is tried first; if it throws, the whole run is redone with
 * VideoFrameDecoder.
 */
package com.brareto.video_trim;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;

import com.brareto.utils_standard.util.DensityUtil;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.ScreenUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 抽取视频帧画面
 */
public class VideoFrameExtractor {
  public static int      thumbsPerScreen    = 8;                           // 屏幕显示几个图片
  public static long     maxDurationMs      = 60 * 1000;                            // 选取的视频最长时长
  /**
   * extractFrames takes its own frameCount parameter, which shadows this field inside that method.
   */
  public static int      frameCount         = 60;
  private static final ArrayList<String> pendingTasks = new ArrayList<>();    // 保存已提交任务的标识
  private static final int      screenWidth        = ScreenUtils.getScreenWidth();                                 // 屏幕宽度
  public static int      horizontalMargin    = DensityUtil.dp2px(35F);                                 // 距离屏幕左右边际
  public static int      contentWidth       = screenWidth - horizontalMargin * 2;                                 // 有效的整个区域的宽度
  /**
   * Computed once at class load, so later changes to thumbsPerScreen or horizontalMargin don't
   * update it; e.g. with a 1080 px screen and dp2px(35F) returning 105, the width is (1080 - 210)
   * / 8 = 108, the 108.75 truncated.
   */
  private static final int      thumbWidth         = (screenWidth - horizontalMargin * 2) / thumbsPerScreen; // 缩略图宽度
  private static final int      thumbHeight        = DensityUtil.dp2px(50F);                                       // 缩略图高度
  /**
   * Checked after each frame is decoded in the retriever loop and reset to false when acted on, so
   * one request stops one extraction.
   */
  private static boolean cancelRequested   = false;                            // 是否外部要求取消当前操作
  public static long     minIntervalMs      = 3000;
  public static boolean  extractEnabled     = true;

 /**
   * 在 startTimeMs 到 endTimeMs 之间等间隔抽取 frameCount 帧，逐帧通过回调返回
   */
  public static void extractFrames(Context context, Uri videoUri, int frameCount, long startTimeMs, long endTimeMs, FrameCallback<Bitmap, Integer> callback) {
    final String pathName = FileUtils.getPath(context, videoUri);

    Bitmap baseBitmap = VideoFrameDecoder.getThumbnail(pathName);
    if (baseBitmap == null) {
      baseBitmap = VideoFrameDecoder.getFrame(pathName, 0.1f);
    }

    // 决定抽出的图片的宽高，像素数不超过 136 * 240
    int width = (baseBitmap != null) ? baseBitmap.getWidth() : 136;
    int height = (baseBitmap != null) ? baseBitmap.getHeight() : 240;
    final int toWidth = 136;
    final int toHeight = 240;
    int scaleWidth = width;
    int scaleHeight = height;
    final long limit = toWidth * toHeight;
    // Halving both sides keeps the aspect ratio and quarters the pixel count; e.g. 1080x1920 goes
    // to 540x960, 270x480, then 135x240 = 32400, under 32640, which ends the loop. With no probe
    // bitmap the 136x240 default equals the limit and is kept.
    while (scaleWidth * scaleHeight > limit) {
      scaleWidth /= 2;
      scaleHeight /= 2;
    }

    // 释放之前得到的图片，防止内存泄漏
    if (baseBitmap != null && !baseBitmap.isRecycled()) {
      baseBitmap.recycle();
    }

    // 异步抽取帧画面
    final String taskId = String.valueOf(System.currentTimeMillis());
    pendingTasks.add(taskId);
    final int finalWidth = scaleWidth;
    final int finalHeight = scaleHeight;
    // Frames are decoded and delivered on an io scheduler thread, so extractFrames returns before
    // any frame arrives and the callback runs off the main thread.
    Schedulers.io().scheduleDirect(() -> {
      // 使用 MediaMetadataRetriever 抽取
      try {
        Bitmap thumbnail = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(context, videoUri);
        // Both ends are included: 0 to 10000 ms with 11 frames gives a step of 1000; integer
        // division truncates, so 0 to 10000 with 4 frames gives 0, 3333, 6666, 9999.
        final long timeSpan = (endTimeMs - startTimeMs) / (frameCount - 1);
        for (int i = 0; i < frameCount; i++) {
          long frameTime = startTimeMs + timeSpan * i;
          Bitmap frame;
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) { // 8.1.0
            // The frame comes back fitted within finalWidth x finalHeight; if the closest sync
            // frame can't be had, the previous sync frame is tried.
            frame = retriever.getScaledFrameAtTime(frameTime * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, finalWidth, finalHeight);
            if (frame == null) {
              // 注意这里前传的是微妙 us
              frame = retriever.getScaledFrameAtTime(frameTime * 1000L, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC, finalWidth, finalHeight);
            }
          } else {
            // Before API 27 the full-size frame is decoded and scaled by hand; thumbnail keeps the
            // last scaled frame so a failed decode repeats it, and a null reaches the callback if
            // the first decode fails.
            frame = retriever.getFrameAtTime(frameTime * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null) {
              frame = retriever.getFrameAtTime(frameTime * 1000L, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
            }
            if (frame != null) {
              // 手动进行缩放处理
              try {
                thumbnail = Bitmap.createScaledBitmap(frame, finalWidth, finalHeight, false);
                frame = thumbnail;
              } catch (Throwable e) {
                e.printStackTrace();
              }
            } else {
              // 没取到帧时沿用上一张缩放后的图片
              frame = thumbnail;
            }
          }
          // 如果被要求取消了就直接退出循环
          if (cancelRequested) {
            cancelRequested = false;
            break;
          }
          callback.onResult(frame, i);
        }
        retriever.release();

      } catch (Throwable t) {

        // 捕获到异常说明没有获取成功，改用 VideoFrameDecoder 抽帧
        final long timeSpan = (endTimeMs - startTimeMs) / (frameCount - 1);
        for (int i = 0; i < frameCount; i++) {
          long frameTime = startTimeMs + timeSpan * i;
          Bitmap thumbnail = VideoFrameDecoder.getScaledFrame(pathName, (float) frameTime / 1000f, finalWidth, finalHeight);
          if (thumbnail != null) {
            callback.onResult(thumbnail, i);
          } else {
            thumbnail = VideoFrameDecoder.getScaledFrame(pathName, 0.1f, finalWidth, finalHeight);
            callback.onResult(thumbnail, i);
          }
        }
      }
    });

  }

}
