package com.brareto.engine.base.render

import android.os.Message

/**
 * 消息处理器接口，定义了处理 GLRenderer 消息的行为。
 */
interface MessageProcessor {
    /**
     * 处理渲染器的消息。
     *
     * @param renderer 当前的 GLRenderer 实例
     * @param message 消息对象（可选）
     */
    fun process(renderer: GLRenderer, message: Message? = null)
}
