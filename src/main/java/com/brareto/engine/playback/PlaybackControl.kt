package com.brareto.engine.playback

/**
 * 播放控制接口
 */
interface PlaybackControl {

    /**
     * 获取总的时长，单位为毫秒
     */
    fun getDuration(): Long

    /**
     * 获取当前播放位置，单位为毫秒
     */
    fun getPosition(): Long

    /**
     * 添加播放状态监听
     */
    fun addPlayStateListener(listener: (isPlaying: Boolean, position: Long) -> Unit)

    /**
     * 获取当前播放位置，单位为微秒
     */
    fun getPositionMicros(): Long

    /**
     * 移除播放状态监听
     */
    fun removePlayStateListener(listener: (isPlaying: Boolean, position: Long) -> Unit)

    /**
     * 获取当前播放状态
     */
    fun isPlaying():Boolean

    /**
     * 指定移动到指定的毫秒时间位置
     */
    fun seekTo(ms: Long)

    /**
     * 停止播放
     */
    fun stop()

}
