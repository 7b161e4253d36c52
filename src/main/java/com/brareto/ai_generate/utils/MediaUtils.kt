/*
 * Reads a media file's duration with a temporary MediaPlayer and saves a video's first frame as a
 * JPEG using FFmpeg.
 */
package com.brareto.ai_generate.utils

import android.media.MediaPlayer
import com.arthenica.mobileffmpeg.FFmpeg
import com.brareto.ai_generate.Constants
import java.io.File

object MediaUtils {

    /**
     * 视频的预览封面 */
    fun genCoverPath(videoPath: String): String? {
        // This overload always writes to the same cover.jpg in the module directory, so each call
        // replaces the previous cover.
        val fileCover = File(Constants.getModuleDir(), "cover.jpg")
        return genCoverPath(videoPath, fileCover.absolutePath)
    }

    fun getMediaDuration(path: String): Long {
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setDataSource(path)
            mediaPlayer.prepare()
            return mediaPlayer.duration.toLong()
        } finally {
            // The player is released even when setDataSource or prepare throws. The exception
            // still reaches the caller.
            mediaPlayer.release()
        }
    }

    /**
     * 生成视频封面
     * @param videoPath 视频地址
     * @param coverPath 封面地址
     */
    fun genCoverPath(videoPath: String, coverPath: String): String? {
        val list =
            arrayOf("-ss", "0", "-i", videoPath, "-frames", "1", "-f", "image2", "-y", coverPath)
        val result = FFmpeg.execute(list)
        return if (result != 0) {
            null
        } else coverPath
    }
}
