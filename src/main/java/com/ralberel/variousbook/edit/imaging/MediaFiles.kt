/*
 * Provides file helpers for media. captureView renders a view into a bitmap. copyToDir and
 * resolvePath map a file into a target directory by its file name alone.
 */
package com.ralberel.variousbook.edit.imaging

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.brareto.utils_standard.util.FileUtils
import java.io.File

object MediaFiles {
    fun captureView(view: View): Bitmap {
        // The bitmap takes the view's current size, so the view must already be laid out. A width
        // or height of 0 makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * 将文件拷贝到 dir 目录下并返回新路径，源文件不存在时返回原路径
     */
    fun copyToDir(dir: String, oldFilePath: String?): String? {
        // When the source is missing, the path is returned unchanged, including null.
        if (!FileUtils.isFileExists(oldFilePath)) {
            return oldFilePath
        }
        val newFilePath = "$dir${File.separator}${FileUtils.getFileName(oldFilePath)}"
        //目标文件已存在时直接使用
        if (FileUtils.isFileExists(newFilePath)) {
            return newFilePath
        }
        FileUtils.copy(oldFilePath, newFilePath)
        return newFilePath
    }

    fun resolvePath(dir: String, filePath: String?): String? {
        // A null or empty path is returned as is. A missing file maps to dir plus its name; for
        // example, a missing "/a/b.png" with dir "/d" gives "/d/b.png".
        if (filePath.isNullOrEmpty()) return filePath
        // 文件不存在时返回 dir 下同名文件的路径
        return if (FileUtils.isFileExists(filePath)) filePath else {
            "$dir${File.separator}${FileUtils.getFileName(filePath)}"
        }
    }
}
