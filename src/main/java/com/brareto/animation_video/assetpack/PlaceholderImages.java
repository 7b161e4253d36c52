/*
 * Writes two 720x1280 placeholder images into the app's files directory when the class is first
 * loaded: a solid black JPEG at blackImagePath and an undrawn ARGB_4444 PNG at
 * transparentImagePath. VideoThumbnailLoader reads blackImagePath as its fallback, and that read
 * triggers these writes.
 */
package com.brareto.animation_video.assetpack;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.brareto.utils_standard.util.AppContextHolder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PlaceholderImages {
  public static final String blackImagePath =
      AppContextHolder.getApp().getFilesDir().getAbsolutePath() + "/black.jpg";
  public static final String transparentImagePath =
      AppContextHolder.getApp().getFilesDir().getAbsolutePath() + "/transport.png";
  static {
    //生成黑帧
    Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.RGB_565);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(Color.BLACK);
    // Write failures are only logged, so the path constants can point at a file that does not
    // exist.
    try (OutputStream outputStream = new FileOutputStream(blackImagePath)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
    } catch (IOException e) {
      e.printStackTrace();
    }
    //生成透明的图
    Bitmap transportBitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_4444);
    try (OutputStream outputStream = new FileOutputStream(transparentImagePath)) {
      transportBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
