package com.brareto.engine.base.render

import kotlinx.coroutines.CoroutineDispatcher

/**
 * 渲染调度器接口，定义线程和协程的调度行为。
 */
interface RenderScheduler {
    /**
     * 将任务投递到指定线程执行。
     *
     * @param delayMs 延迟时间（毫秒）
     * @param block 要执行的代码块
     */
    fun post(delayMs: Long = 0, block: () -> Unit)

    /**
     * 等待一帧刷新。
     */
    suspend fun awaitFrame()

    /**
     * 获取协程调度器。
     *
     * @return 协程调度器
     */
    val dispatcher: CoroutineDispatcher?

    /**
     * 挂起直到渲染线程准备好调度器。
     */
    suspend fun waitRenderThreadCreated()
}
