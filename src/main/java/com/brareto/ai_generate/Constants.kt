/*
 * Holds the task-type keys used by the generation screens and wraps the module's cache folder and
 * preference store. Every preference helper opens the store named by MODULE_NAME, so the hint
 * flag, the shake flag and the stored task ids all live together. Task ids are stored per type
 * under a key built from the type plus a fixed suffix, so each type keeps at most one id at a
 * time.
 */
package com.brareto.ai_generate

import com.brareto.utils_standard.util.AppContextHolder
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.PrefsStore
import java.io.File

object Constants {
    const val TYPE_TALK_MAN = "AI_SAD_TALKER" // 数字人
    const val TYPE_UNIVERSE = "FLASHING_AI_DRAW" // 瞬息全宇宙
    const val TYPE_VIDEO_TO_COMIC = "ANIME_VIDEO_AI_DRAW" // 视频转漫画
    const val TYPE_OLD_PICTURE_REPAIR = "ZIJIE_REPAIR_AI_DRAW" // 老照片修复

    private const val SHAKE_ENABLE = "shakeEnable"
    private const val SELECT_FACE_HINT = "selectFaceHint"
    private const val PROCESSING_TASK_ID = "taskId"
    private const val MODULE_NAME = "ai_generate"

    /**
     * Colours are #AARRGGBB strings, and every entry has an alpha of ff, so all caption colours
     * are fully opaque.
     */
    private val CaptionColors = arrayOf(
        "#ffffffff",
        "#ff000000",
        "#ffd0021b",
        "#ff4169e1",
        "#ff05d109",
        "#ff02c9ff",
        "#ff9013fe",
        "#ff8b6508",
        "#ffff0080",
        "#ff02F78E",
        "#ff00FFFF",
        "#ffFFD709",
        "#ff4876FF",
        "#ff19FF2F",
        "#ffDA70D6",
        "#ffFF6347",
        "#ff5B45AE",
        "#ff8B1C62",
        "#ff8B7500",
        "#ff228B22",
        "#ffC0FF3E",
        "#ff00BFFF",
        "#ffABABAB",
        "#ff6495ED",
        "#ff0000E3",
        "#ffE066FF",
        "#ffF08080"
    )

    /**
     * Returns the same array object each time, so a caller that writes into it changes the colours
     * for every later caller.
     */
    fun getCaptionColors() = CaptionColors

    fun getModuleDir(): File {
        // Sits under the app's cache directory, which the system may clear, so files kept here can
        // disappear.
        val dir = File(AppContextHolder.getApp().cacheDir, MODULE_NAME)
        FileUtils.createOrExistsDir(dir)
        return dir
    }

    /**
     * Reads false until confirmShowSelectFaceHint has stored true.
     */
    fun showSelectFaceHintBefore() = PrefsStore.getInstance(MODULE_NAME).getBoolean(SELECT_FACE_HINT, false)
    fun confirmShowSelectFaceHint() = PrefsStore.getInstance(MODULE_NAME).putBoolean(SELECT_FACE_HINT, true)

    /**
     * The key joins the type and the suffix with an underscore; for TYPE_UNIVERSE it becomes
     * "FLASHING_AI_DRAW_taskId".
     */
    fun getProcessingTaskId(type: String): String = PrefsStore.getInstance(MODULE_NAME).getString("${type}_$PROCESSING_TASK_ID")
    fun putProcessingTaskId(type: String, taskId: String) = PrefsStore.getInstance(MODULE_NAME).putString("${type}_$PROCESSING_TASK_ID", taskId)
    fun clearProcessingTaskId(type: String) = PrefsStore.getInstance(MODULE_NAME).remove("${type}_$PROCESSING_TASK_ID")

    /**
     * Defaults to true while nothing has been stored.
     */
    fun getTalkManShakeEnable() = PrefsStore.getInstance(MODULE_NAME).getBoolean(SHAKE_ENABLE, true)
    fun setTalkManShakeEnable(enable: Boolean) = PrefsStore.getInstance(MODULE_NAME).putBoolean(SHAKE_ENABLE, enable)


}
