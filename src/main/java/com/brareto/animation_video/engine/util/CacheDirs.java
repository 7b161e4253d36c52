/*
 * Builds File paths inside an "anim_video" folder under the app's external cache directory or its
 * files directory. Each call passes that folder to FileUtils.ensureDir again.
 */
package com.brareto.animation_video.engine.util;

import com.brareto.utils_standard.util.AppContextHolder;
import com.brareto.utils_standard.util.FileUtils;

import java.io.File;

/**
 * @description: Cache文件管理
 */
public class CacheDirs {
   /**
    * The returned file itself is also passed to FileUtils.ensureDir, as the folders are.
    */
   public static File createCacheFile(String fileName) {
        File file = new File(getExternalCacheDir(), fileName);
        FileUtils.ensureDir(file);
        return file;
    }

   public static File getExternalCacheDir() {
      return getAnimVideoDir(AppContextHolder.getApp().getExternalCacheDir());
   }

   public static File createFilesFile(String fileName) {
      File file = new File(getFilesDir(), fileName);
      FileUtils.ensureDir(file);
      return file;
   }

   public static File getFilesDir() {
      return getAnimVideoDir(AppContextHolder.getApp().getFilesDir());
   }

   public static File getAnimVideoDir(File file) {
      File dir = new File(file, "anim_video");
      FileUtils.ensureDir(dir);
      return dir;
   }

   /**
    * Only builds a name from the current millisecond count followed by the suffix and creates
    * nothing on disk. Two calls in the same millisecond with the same suffix give the same File.
    */
   public static File createTimestampedFile(File file, String suffix) {
      return new File(file, System.currentTimeMillis() + suffix);
   }
}
