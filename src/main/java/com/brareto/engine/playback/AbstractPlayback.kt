/*
 * Provides the shared state and callbacks for playback controls. Subclasses advance the position
 * counter in milliseconds, and the notify methods push that position, the play state and position
 * over duration to registered listeners. Callers read the position through final getters, so every
 * reading comes from the same counter. For example, 1500 ms gives 1,500,000 µs. The listener lists
 * are copy-on-write, so listeners can be added or removed from any thread.
 */
package com.brareto.engine.playback

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/**
 * 播放控制抽象类，内置管理各种回调
 */
abstract class AbstractPlayback : PlaybackControl {

    // 当前的播放位置，单位为毫秒
    private var position = AtomicLong()

    // 播放状态的监听集合
    private val playStateListeners = CopyOnWriteArrayList<(Boolean, Long) -> Unit>()

    // 播放位置的监听回调
    private val positionListeners = CopyOnWriteArrayList<(Long) -> Unit>()

    // 播放进度的监听回调
    private val progressListeners = CopyOnWriteArrayList<(Float) -> Unit>()


    /**
     * 获取毫秒的播放位置
     */
    final override fun getPosition(): Long = position.get()

    /**
     * 增加播放状态监听
     */
    override fun addPlayStateListener(listener: (isPlaying: Boolean, playPosition: Long) -> Unit) {
        // Listeners are matched with equals, which for a lambda means the same instance. Removing
        // one later needs the very object that was added.
        if (!playStateListeners.contains(listener)) {
            playStateListeners.add(listener)
        }
    }

    /**
     * 获取微秒的播放位置
     */
    final override fun getPositionMicros(): Long = position.get() * 1000

    /**
     * 移除播放状态监听
     */
    override fun removePlayStateListener(listener: (isPlaying: Boolean, playPosition: Long) -> Unit) {
        if (playStateListeners.contains(listener)) {
            playStateListeners.remove(listener)
        }
    }

    /**
     * 增加播放位置监听，同一实例只加一次
     */
    fun addPositionListener(listener: (position: Long) -> Unit) {
        // addIfAbsent checks and adds in one step, so the same instance is never registered twice.
        positionListeners.addIfAbsent(listener)
    }

    /**
     * 移除播放位置监听
     */
    fun removePositionListener(listener: (position: Long) -> Unit) {
        positionListeners.remove(listener)
    }

    /**
     * 增加播放进度监听，同一实例只加一次
     */
    fun addProgressListener(listener: (progress: Float) -> Unit) {
        progressListeners.addIfAbsent(listener)
    }

    /**
     * 移除播放进度监听
     */
    fun removeProgressListener(listener: (progress: Float) -> Unit) {
        progressListeners.remove(listener)
    }

    /**
     * 通知播放的进度变化
     */
    protected fun notifyProgress() {
        // Progress is position divided by duration, for example 2500 / 10000 = 0.25. A zero
        // duration yields Infinity, or NaN when the position is also 0.
        val progress = getPosition().toFloat() / getDuration()
        // The loop runs over a snapshot of the list, so a listener can remove itself while it is
        // being called.
        progressListeners.forEach {
            it.invoke(progress)
        }
    }

    /**
     * 通知播放的位置变化
     */
    protected fun notifyPosition() {
        positionListeners.forEach {
            it.invoke(getPosition())
        }
    }

    /**
     * 通知播放状态变化
     */
    protected fun notifyPlayState() {
        playStateListeners.forEach {
            // isPlaying comes from the subclass and is read again for each listener. The state can
            // differ between listeners if it changes during the loop.
            it.invoke(isPlaying(), getPosition())
        }
    }

    /**
     * 子类获取播放位置的计数器
     */
    protected fun getPositionCounter(): AtomicLong = position

}
