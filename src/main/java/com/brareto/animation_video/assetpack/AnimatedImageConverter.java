/*
 * Converts a .gif or .webp file at src into dst on a background scheduler and reports the result
 * through ConversionCallback, by default on the Android main thread. convertAnimatedImage only
 * supplies Schedulers.io() and the main-thread scheduler to convertWithSchedulers, which does the
 * work. Any other extension skips conversion and reports success with dst equal to src.
 */
package com.brareto.animation_video.assetpack;

import android.content.Context;
import android.graphics.Bitmap;

import com.brareto.utils_standard.util.ImageUtils;
import com.brareto.utils_standard.util.ToastUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Scheduler;

/**
 * 提供gif、webp格式转换的功能
 */
public class AnimatedImageConverter {

  public interface ConversionCallback {
    void onConverted(boolean ok, String src, String dst);
  }

  public static void convertAnimatedImage(Context context, String src, String dst, ConversionCallback cb) {
    convertWithSchedulers(context, src, dst, Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread(), cb);
  }

  /**
   * A null scheduler runs the conversion on the calling thread, and a null uiScheduler delivers
   * the callback on whatever thread the converter reports from. Extension checks are
   * case-insensitive, so "A.GIF" is converted.
   */
  public static void convertWithSchedulers(Context context, final String src, final String dst,
      Scheduler scheduler,
      Scheduler uiScheduler, ConversionCallback cb) {
    if (!src.toLowerCase().endsWith(".gif") && !src.toLowerCase().endsWith(".webp")) {
      if (cb != null) {
        cb.onConverted(true, src, src);
      }
      return;
    }

    Runnable runnable = () -> {
      long start = System.currentTimeMillis();
      int[] size = ImageUtils.getSize(src);
      int width = size[0];
      int height = size[1];
      com.meishe.cafconvertor.b_2 mvOptions = new com.meishe.cafconvertor.b_2(30, 1);
      com.meishe.cafconvertor.b_2 audioOptions = new com.meishe.cafconvertor.b_2(1, 1);
      com.meishe.cafconvertor.a converter =
          new com.meishe.cafconvertor.a(context, src, dst, width, height, 2, mvOptions, audioOptions, 1);
      converter
          .e(new com.meishe.cafconvertor.a.a_2() {
            @Override
            public void b(final boolean ok) {
              // A failed conversion shows a toast before the callback, which still receives
              // ok=false.
              if (!ok) {
                ToastUtils.showShort("文件有误");
              }
              if (cb != null) {
                if (uiScheduler != null) {
                  uiScheduler.scheduleDirect(() -> cb.onConverted(ok, src, dst));

                } else {
                  cb.onConverted(ok, src, dst);
                }
              }
            }

            @Override
            public void a(Bitmap bitmap) {
            }
          });
      // The extension picks g() for .webp sources and f() for .gif, since every other extension
      // returned earlier.
      if (src.toLowerCase().endsWith(".webp")) {
        converter.g();
      } else {
        converter.f();
      }
    };
    if (scheduler != null) {
      scheduler.scheduleDirect(runnable);
    } else {
      runnable.run();
    }


  }
}
