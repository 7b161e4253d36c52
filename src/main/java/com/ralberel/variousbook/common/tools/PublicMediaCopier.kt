/*
 * Copies a file from a filesystem path into the shared media store, using the MIME type from the
 * file's extension to pick the images, audio or video collection. It inserts a row with the name,
 * type, timestamps and size, then streams the file's bytes into the content Uri it gets back. It
 * returns that Uri, or null when the copy throws an IOException.
 */
package com.ralberel.variousbook.common.tools

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.webkit.MimeTypeMap
import com.brareto.utils_standard.util.FileUtils
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream

object PublicMediaCopier {

    @JvmStatic
    fun copyFileToMediaStore(context: Context, orgFilePath: String): Uri? {
        val fileName = FileUtils.getFileName(orgFilePath)
        val ext = FileUtils.getFileExtension(orgFilePath)
        // An empty extension fails here with IllegalArgumentException, before any MIME lookup,
        // because the choice of collection depends on it.
        require(!TextUtils.isEmpty(ext)) { "没有后缀的文件请使用完整的copyPrivateToPublic方法" }

        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
        val uri: Uri
        uri = when {
            // Only the MIME type's prefix picks the collection: "png" gives "image/png" and so the
            // Images table, while "application/pdf" reaches the else branch and throws.
            mimeType!!.startsWith("image") -> {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            mimeType.startsWith("audio") -> {
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            }
            mimeType.startsWith("video") -> {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }
            else -> {
                throw IllegalArgumentException("不能确定文件的存储类型，请使用完整的copyPrivateToPublic方法")
            }
        }

        if (TextUtils.isEmpty(orgFilePath) || TextUtils.isEmpty(fileName)) {
            return null
        }

        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        values.put(MediaStore.MediaColumns.TITLE, fileName)
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)

        // The MediaStore date columns hold seconds, so the millisecond clock is divided by 1000.
        val dateTaken = System.currentTimeMillis() / 1000
        values.put(MediaStore.MediaColumns.DATE_ADDED, dateTaken)
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, dateTaken);
        values.put(MediaStore.MediaColumns.SIZE, File(orgFilePath).length())

        val contentResolver = context.contentResolver
        val insertUri = contentResolver.insert(uri, values)

        var success = true
        var fis: FileInputStream? = null
        var os: OutputStream? = null
        try {
            fis = FileInputStream(File(orgFilePath))
            // If the insert returned null, no stream is opened and nothing is copied, but success
            // stays true, so the method returns that null Uri.
            os = if (insertUri != null) {
                contentResolver.openOutputStream(insertUri)
            } else null
            if (os != null) {
                val buffer = ByteArray(4096)
                var len: Int
                while (fis.read(buffer).also { len = it } != -1) {
                    os.write(buffer, 0, len)
                }
            }
        } catch (e: IOException) {
            success = false
        } finally {
            try {
                fis?.close()
                os?.close()
            } catch (ignore: IOException) {
            }
        }

        return if (success) {
            insertUri
        } else null
    }
}
