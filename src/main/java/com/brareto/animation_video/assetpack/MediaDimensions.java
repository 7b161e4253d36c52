/*
 * Returns a media file's width and height as a Point, swapped when the recorded rotation is
 * sideways: rotation codes 1 or 3 from the video stream info, or 90/270 degrees from EXIF for
 * images. A null path or missing video info yields null.
 */
package com.brareto.animation_video.assetpack;

import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsStreamingContext;

import java.io.IOException;

public class MediaDimensions {
  public static Point getMediaSize(boolean isVideo, String filePath) {
    if (filePath == null) {
      return null;
    }
    int width, height;
    // The caller's isVideo flag chooses the branch; the file itself is not inspected for this.
    // Only stream 0 is read.
    if (isVideo) {
      NvsAVFileInfo avFileInfo = NvsStreamingContext.getAVInfoFromFile(filePath, 0);
      if (avFileInfo == null) {
        return null;
      }
      int rotation = avFileInfo.getVideoStreamRotation(0);
      width = avFileInfo.getVideoStreamDimension(0).width;
      height = avFileInfo.getVideoStreamDimension(0).height;
      if (rotation == 1 || rotation == 3) {
        int tmp = width;
        width = height;
        height = tmp;
      }
    } else {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      // With inJustDecodeBounds set, only the header is read and no bitmap is allocated. If
      // decoding fails, outWidth and outHeight stay -1, so the Point holds (-1, -1).
      BitmapFactory.decodeFile(filePath, options);
      width = options.outWidth;
      height = options.outHeight;


      try {
        androidx.exifinterface.media.ExifInterface exifInterface =
            new androidx.exifinterface.media.ExifInterface(filePath);
        int rotation = exifInterface.getRotationDegrees();
        if (rotation == 90 || rotation == 270) {
          int tmp = width;
          width = height;
          height = tmp;
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return new Point(width, height);
  }
}
