/*
 * Copies finished audio to a chosen path, or turns it into an MP4 saved to the phone's gallery
 * folder, and shows a dialog with the result in each case. saveMp4File reads the audio length and
 * builds a 720x1280 black-background video of that length with the audio as its track. On
 * completion it passes the output path to saveVideoFile. setLoadingDialog is called with true once
 * the length is known, and with false on completion, on an SDK error or on an exception.
 */
package com.brareto.ai_generate.ui.voice_split

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.afollestad.materialdialogs.MaterialDialog
import com.lansosdk.videoeditor.DrawPadAllExecute2
import com.brareto.ai_generate.utils.FileManager
import com.brareto.ai_generate.utils.MediaUtils
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.GalleryUtils
import com.brareto.utils_standard.util.LogUtils
import com.brareto.utils_standard.util.ToastUtils
import java.io.File
import java.util.Locale

object VoiceSplitSaveHelper {
    private fun saveVideoFile(context: Context, videoPath: String) {
        // The same millisecond timestamp is passed as both the user part and the story part, so it
        // appears twice in the gallery file name.
        val fileName = "${System.currentTimeMillis()}"
        val dstFile = FileManager.getVideoLocalGalleryPath(fileName, fileName)
        FileUtils.copy(videoPath, dstFile)
        val media = File(dstFile)
        // Asking the gallery to scan the copied file lets gallery apps list it without waiting for
        // a rescan.
        GalleryUtils.notifyScan(context, media)
        MaterialDialog.Builder(context)
            .title("温馨提示")
            .content("合成的视频文件已经保存到手机相册，您可以到相册下进行查看使用~")
            .positiveText("确定").build().show()
    }

    fun saveMp3File(context: Context, filePath: String, savePath: String) {
        FileUtils.copy(filePath, savePath)
        val dstFile = File(savePath)
        MaterialDialog.Builder(context).title("温馨提示")
            .content("合成的音频文件已保存到${dstFile.parent}，您可以到本地音乐列表或到 文件管理 下搜索：VCore 进行查看")
            .positiveText("确定").build().show()
    }

    fun saveMp4File(context: Context, filePath: String, setLoadingDialog: (Boolean) -> Unit) {
        try {
            val duration = MediaUtils.getMediaDuration(filePath)
            setLoadingDialog(true)
            // getMediaDuration returns milliseconds and the drawing pad takes microseconds, so
            // 3500 ms becomes 3500000.
            val durationUs = duration * 1000

            val width = 720
            val height = 1280
            val draw = DrawPadAllExecute2(context, width, height, durationUs)
            draw.setBackgroundColor(Color.BLACK) //背景色设置为黑色
            draw.setOnLanSongSDKProgressListener { _, progress ->
                val hint = String.format(Locale.getDefault(), "合成中%d%%", (progress / 100f).toInt())
                LogUtils.i(hint)
            }
            draw.setOnLanSongSDKCompletedListener {
                setLoadingDialog(false)
                saveVideoFile(context, it)
            }
            draw.setOnLanSongSDKErrorListener {
                ToastUtils.show("视频合成异常，请重新尝试！")
                setLoadingDialog(false)
            }
            // A new ARGB_8888 bitmap is fully transparent. Used as the only visual layer from 0 to
            // durationUs, it gives the video its full length and lets the black background show.
            val backgroundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            draw.addBitmapLayer(backgroundBitmap, 0, durationUs)
            draw.addAudioLayer(filePath, false, 1f)
            // 开始执行
            draw.start()
        } catch (e: Exception) {
            // This also catches a failure in getMediaDuration. In that case
            // setLoadingDialog(false) runs without an earlier true.
            ToastUtils.show("视频合成异常，请重新尝试！")
            LogUtils.log(e.message)
            e.printStackTrace()
            setLoadingDialog(false)
        }
    }
}
