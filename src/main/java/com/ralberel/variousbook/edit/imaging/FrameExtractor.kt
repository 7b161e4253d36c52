/*
 * Extracts the first frame of a media file to a new PNG in the cache directory with mobile-ffmpeg.
 * It returns the planned output path whether or not FFmpeg succeeded.
 */
package com.ralberel.variousbook.edit.imaging

import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.ralberel.variousbook.common.tools.BookCacheUtil
import com.ralberel.variousbook.common.tools.UniqueIdGenerator

object FrameExtractor {
    private fun runFfmpeg(args: Array<String>): String {
        // Both FFmpeg callbacks are cleared before each run.
        Config.enableStatisticsCallback(null)
        Config.enableLogCallback(null)
        FFmpeg.execute(args)
        // Returns the command output. extractFirstFrame ignores it.
        return Config.getLastCommandOutput()
    }

    fun extractFirstFrame(srcPath: String): String {
        val output = BookCacheUtil.getFileCacheDirPath() + UniqueIdGenerator.nextUniqueId() + ".png"
        // The arguments seek to 0, take one frame with the image2 format, and use -y to overwrite
        // the output file.
        runFfmpeg(arrayOf("-ss", "0", "-i", srcPath, "-frames", "1", "-f", "image2", "-y", output))
        return output
    }
}
