/*
 * Holds what AVUProject reads when it is built: draft storage choice, auto refresh for the
 * renderer, debug overlay, and exportDurationMs, which the playback controller reports as its
 * duration.
 */
package com.brareto.engine.avu.engine

import android.graphics.Color
import com.brareto.utils_standard.util.AppUtils

data class AVUProjectConfig (
    var backgroundColor: Int = Color.BLACK,// 渲染时的背景颜色
    var exportDurationMs: Long = 3000L,
    /**
     * 画布配置
     */
    val canvasConfig: AVUCanvasConfig = AVUCanvasConfig(),
    /**
     * 是否使用草稿箱
     */
    val useDraft: Boolean = false,
    /**
     * 是否自动刷新
     */
    val autoRefresh: Boolean = false,
    /**
     * 是否开启调试模式
     */
    val isDebugMode: Boolean = AppUtils.isAppDebug(),

    val renderViewType: RenderViewType = RenderViewType.SurfaceView,
    /**
     * 是否处于录制（合成导出）模式
     */
    val isRecording: Boolean = false,
)
