/*
 * Generic two-value callback whose first value is nullable and whose second is not.
 */
package com.brareto.videocrop.thread

/**
 *@description 处理上下文的回调
 */
interface Callback2<T, V> {
    fun accept(t: T?, v: V)
}
