/*
 * Produces a small thumbnail for a path and serves as BitmapCache's loader once
 * registerThumbnailProvider runs. Videos give a frame 60 pixels high, images are decoded at 60x60,
 * and the black placeholder is used when either fails.
 */
package com.brareto.animation_video.assetpack;

import android.graphics.Bitmap;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoFrameRetriever;
import com.brareto.animation_video.engine.util.BitmapLoader;
import com.brareto.animation_video.util.MediaFileUtils;
import com.brareto.utils_standard.util.ImageUtils;

public class VideoThumbnailLoader implements BitmapLoader {
  @Override
  public Bitmap loadBitmap(String url) {
    Bitmap bitmap = null;
    if (MediaFileUtils.isVideo(url)) {
      NvsAVFileInfo avFileInfo = NvsStreamingContext.getInstance().getAVFileInfo(url);
      if (avFileInfo != null) {
        NvsVideoFrameRetriever retriever =
            NvsStreamingContext.getInstance().createVideoFrameRetriever(url);
        // Files longer than 500000 take the frame at 500000, and shorter ones take the first
        // frame, so the requested time stays inside the file.
        if (avFileInfo.getDuration() > 500000) {
          bitmap = retriever.getFrameAtTimeWithCustomVideoFrameHeight(500000, 60);
        } else {
          bitmap = retriever.getFrameAtTimeWithCustomVideoFrameHeight(0, 60);
        }
        retriever.release();
      }
    } else {
      bitmap = ImageUtils.getBitmap(url, 60, 60);
    }
    //如果赋值失败，就默认取黑帧
    if (bitmap == null) {
      bitmap = ImageUtils.getBitmap(PlaceholderImages.blackImagePath, 60, 60);
    }
    return bitmap;
  }
}
