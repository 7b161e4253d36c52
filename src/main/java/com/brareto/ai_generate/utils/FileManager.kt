/*
 * Builds the app's storage locations: folders under internal files, external files and external
 * cache, plus the gallery path and file name for exported videos. Each directory getter calls
 * FileUtils.mkdirs before returning. The file getters only return paths inside those folders and
 * do not create the files. Video commentary paths nest as
 * filesDir/ai-generate/video-commentary/<taskId>/.
 */
package com.brareto.ai_generate.utils

import android.os.Build
import android.os.Environment
import com.brareto.utils_standard.util.FileUtils
import com.zhihu.matisse.Utils.Utils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

object FileManager {
    /**
     * 内部存储的 AI 生成目录
     */
    fun getInternalFileAiGenerateDir(child: String? = null): File {
        var dir = File(Utils.getApp().filesDir, "ai-generate")
        if (child != null) {
            dir = File(dir, child)
        }
        FileUtils.mkdirs(dir)
        return dir
    }

    fun getLocalGalleryPath(): String {
        val mDir = Environment.getExternalStorageDirectory().toString() + File.separator +
                Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator
        // On vivo devices, a top-level "相机" folder is used instead of DCIM/Camera if it exists.
        // Both results end with a separator, so a file name can be appended directly.
        if (Build.BRAND.equals("vivo", ignoreCase = true) && File(Environment.getExternalStorageDirectory().toString() + File.separator + "相机").exists()) {
            return Environment.getExternalStorageDirectory().toString() + File.separator + "相机" + File.separator
        }
        return mDir
    }

    public fun getMusicNewDirectory(): File {
        val dir = File(Utils.getApp().getExternalFilesDir(null), "music")
        FileUtils.mkdirs(dir)
        return dir
    }

    /**
     * 临时缓存目录
     */
    fun getTempCacheDir(): File {
        val fileDir = Utils.getApp().externalCacheDir
        // File joins the leading separator as part of a child name, so the result is still
        // <externalCacheDir>/file_cache.
        val tempFileDir = File(fileDir, "${File.separator}file_cache")
        FileUtils.mkdirs(tempFileDir)
        return tempFileDir
    }


    /**
     * 视频配解说目录
     * @param childDir 名字
     */
    fun getVideoCommentaryDir(childDir: String? = null): File {
        // The base folder is already created by getInternalFileAiGenerateDir; only the task
        // subfolder needs its own mkdirs.
        var newDirectory = getInternalFileAiGenerateDir("video-commentary")
        FileUtils.mkdirs(newDirectory)
        if (childDir != null) {
            newDirectory = File(newDirectory, childDir)
            FileUtils.mkdirs(newDirectory)
        }
        return newDirectory
    }

    /**
     * 封面路径
     */
    fun getVideoCommentaryVideoCover(taskId: String): File {
        val file = getVideoCommentaryDir(taskId)
        return File(file, "$taskId.jpg")
    }

    /**
     * 生成拼接列表
     */
    fun getVideoCommentaryVideoListTxt(taskId: String): File {
        val file = getVideoCommentaryDir(taskId)
        return File(file, "fileList.txt")
    }

    /**
     * 拼接的视频路径 */
    fun getVideoLocalGalleryPath(userLast6Num: String, storyId: String): String {
        // The gallery path and the name are simply concatenated, giving
        // <gallery>/<userLast6Num>_<yyyy-MM-dd-HH-mm-ss>-<storyId>.mp4.
        return "${getLocalGalleryPath()}${getVideoLocalName(userLast6Num, storyId)}"
    }

    /**
     * 本地视频格式样式
     */
    private fun getVideoLocalName(userLast6Num: String, storyId: String): String {
        val calendar = Calendar.getInstance()
        // The name changes only once per second. Two calls with the same arguments within the same
        // second return the same path.
        val sdf = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
        return "${userLast6Num}_${sdf.format(calendar.time)}-${storyId}.mp4"

    }
    
}
