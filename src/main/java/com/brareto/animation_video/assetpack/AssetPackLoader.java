/*
 * Unzips a downloaded asset-pack archive, locates its package and license files, and installs or
 * upgrades the package through NvsAssetPackageManager, reporting the outcome via InstallCallback.
 * unzipAndInstall maps the numeric package type to a file suffix, flattens the zip into a fresh
 * folder beside it, then calls findPackageFiles and installOrUpgradePackage in that order. Loading
 * the class also writes a 720x1280 black JPEG and a blank PNG into the app files directory, at the
 * same paths PlaceholderImages uses. registerThumbnailProvider and installCustomSticker are
 * separate entry points.
 */
package com.brareto.animation_video.assetpack;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.meicam.sdk.NvsAssetPackageManager;
import com.meicam.sdk.NvsStreamingContext;
import com.brareto.animation_video.engine.util.BitmapCache;
import com.brareto.utils_standard.util.AppContextHolder;
import com.brareto.utils_standard.util.FileCopyUtil;
import com.brareto.utils_standard.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AssetPackLoader {
  /**
   * Both paths need AppContextHolder to already hold the app, because they are evaluated when this
   * class loads.
   */
  public static final String blackImagePath =
      AppContextHolder.getApp().getFilesDir().getAbsolutePath() + "/black.jpg";
  public static final String transportImagePath =
      AppContextHolder.getApp().getFilesDir().getAbsolutePath() + "/transport.png";
  static {
    //生成黑帧
    Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.RGB_565);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(Color.BLACK);
    try (OutputStream outputStream = new FileOutputStream(blackImagePath)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
    } catch (IOException e) {
      e.printStackTrace();
    }
    //生成透明的图
    Bitmap transportBitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_4444);
    try (OutputStream outputStream = new FileOutputStream(transportImagePath)) {
      transportBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
    } catch (IOException e) {
      e.printStackTrace();
    }

  }

  /**
   * @param dir      解压目录
   * @param files    结果
   * @param jsonName 资源包文件的后缀
   * @description 递归查找目录下的资源包文件和授权文件
   */
  private static void findPackageFiles(File dir, AssetPackFiles files, String jsonName) {
    // A non-directory, or a folder whose listFiles returns null, leaves files unchanged. Entries
    // starting with "." are skipped, including hidden folders, which are never searched.
    if (!dir.isDirectory()) {
      return;
    }
    File[] fs = dir.listFiles();
    if (fs == null) {
      return;
    }
    for (File f : fs) {
      String name = f.getName();
      if (name.startsWith(".")) {
        continue;
      }
      if (f.isFile()) {
        if (name.endsWith(jsonName)) {
          files.packageFile = f;
        }
        if (name.endsWith("lic")) {
          files.licenseFile = f;
        }
        // This break ends only the current folder's loop; after a recursive call returns, the
        // parent loop keeps going, and any later match replaces an earlier one.
        if (files.packageFile != null && files.licenseFile != null) {
          break;
        }
      } else {
        findPackageFiles(f, files, jsonName);
      }
    }
  }

  /**
   * @description 注册图片加载器
   */
  public static void registerThumbnailProvider() {
    BitmapCache.setLoader(new VideoThumbnailLoader());
  }


  /**
   * 安装或更新资源包
   */
  private static void installOrUpgradePackage(
      String packageId,
      File packageFile,
      File licenseFile,
      int type,
      AssetPackLoader.InstallCallback callback) {
    String packagePath = packageFile.getAbsolutePath();
    String licensePath = licenseFile.getAbsolutePath();
    NvsAssetPackageManager assetPackageManager =
        NvsStreamingContext.getInstance().getAssetPackageManager();
    int ret =
        assetPackageManager.getAssetPackageStatus(
            packageId, type);

    // Status 0 leads to a fresh install, and status 3 leads to a version comparison that upgrades
    // only when the file's version is strictly higher. Any other status goes straight to the
    // result check. Example: installed version 2 and file version 2 give ret = 2, so onSuccess
    // fires without reinstalling.
    if (ret == 0) {
      ret =
          assetPackageManager.installAssetPackage(
              packagePath,
              licensePath,
              type,
              true,
              new StringBuilder());
    } else if (ret == 3) {
      int originPacketVer =
          assetPackageManager.getAssetPackageVersion(
              packageId, type);
      int newPackageVer =
          assetPackageManager.getAssetPackageVersionFromAssetPackageFilePath(packagePath);
      if (newPackageVer > originPacketVer) {
        ret =
            assetPackageManager.upgradeAssetPackage(
                packagePath,
                licensePath,
                type,
                true,
                new StringBuilder());
      } else {
        ret = 2;
      }
    }
    // Results 0 and 2 count as success. Any other code goes to onError with the code appended,
    // e.g. "资源包加载异常:5".
    if (ret == 0
            || ret == 2) {
      callback.onSuccess(packageId);
    } else {
      callback.onError("资源包加载异常:" + ret);
    }
  }


  /**
   * Installs a bundled sticker from app assets as type 3, the same type unzipAndInstall maps to
   * "animatedsticker". The returned status is ignored and no callback fires.
   */
  public static void installCustomSticker() {
    NvsStreamingContext.getInstance().getAssetPackageManager().installAssetPackage(
            "assets:/customsticker/6595F262-0140-42EC-908D-C304C1CA3CBF.4.animatedsticker",
            "assets:/customsticker/6595F262-0140-42EC-908D-C304C1CA3CBF.lic",
            3,
            true,
            null
    );
  }


  /**
   * 解压视频资源,并
   * 安装资源包
   */
  public static void unzipAndInstall(
      int packageType, String packageId, File zipFile, AssetPackLoader.InstallCallback callback) {
    try {
      String jsonName;
      // Each type maps to the file-name suffix that findPackageFiles matches. An unknown type
      // reports an error before anything on disk is touched.
      switch (packageType) {
        case 0:
          jsonName = "videofx";
          break;
        case 1:
          jsonName = "videotransition";
          break;
        case 2:
          jsonName = "captionstyle";
          break;
        case 8:
          jsonName = "captioncontext";
          break;
        case 9:
          jsonName = "captionrenderer";
          break;
        case 10:
          jsonName = "captionanimation";
          break;
        case 11:
          jsonName = "captioninanimation";
          break;
        case 12:
          jsonName = "captionoutanimation";
          break;
        case 3:
          jsonName = "animatedsticker";
          break;
        case 16:
          jsonName = "animatedstickeranimation";
          break;
        case 17:
          jsonName = "animatedstickerinanimation";
          break;
        case 18:
          jsonName = "animatedstickeroutanimation";
          break;
        default:
          callback.onError("资源类型未定义");
          return;
      }
      // The target folder is named after the zip without its extension and sits next to it, e.g.
      // /x/pack.zip unzips into /x/pack. Earlier contents are deleted first, so files from a
      // previous extraction are removed.
      File unzipDir = new File(zipFile.getParentFile(), FileUtils.getFileNameNoExtension(zipFile));
      FileUtils.delete(unzipDir);
      if (!unzipDir.exists()) {
        boolean isSuccess = unzipDir.mkdir();
        if (!isSuccess) {
          callback.onError("解压资源时，文件夹创建异常");
          return;
        }
      }
      ZipFile zFile = new ZipFile(zipFile);

      Enumeration<?> zList = zFile.entries();
      ZipEntry ze;
      while (zList.hasMoreElements()) {
        ze = (ZipEntry) zList.nextElement();
        // Only the last path segment of each entry is kept, so the archive is flattened into
        // unzipDir and same-named entries overwrite one another.
        File f = new File(ze.getName());
        String name = f.getName();
        // . 开头的文件过滤掉
        if (name.startsWith(".")) {
          continue;
        }
        File file = new File(unzipDir, name);
        FileOutputStream fos = new FileOutputStream(file);
        FileCopyUtil.copy(zFile.getInputStream(ze), fos, true);
      }
      zFile.close();

      AssetPackFiles files = new AssetPackFiles();
      findPackageFiles(unzipDir, files, jsonName);
      // Both files are required. If either is missing, installation is skipped and "读取资源包异常" is
      // reported.
      if (files.packageFile != null && files.licenseFile != null) {
        installOrUpgradePackage(packageId, files.packageFile, files.licenseFile, packageType, callback);
        return;
      }
      callback.onError("读取资源包异常");
    } catch (IOException e) {
      // Any IOException from opening or reading the zip, or from writing entries, ends in this
      // single generic error.
      e.printStackTrace();
      callback.onError("解压资源时异常");
    }
  }


  /**
   * Each unzipAndInstall path that returns normally calls one of these exactly once, on the
   * calling thread.
   */
  public interface InstallCallback {

    void onSuccess(String packageId);

    void onError(String message);
  }

}
