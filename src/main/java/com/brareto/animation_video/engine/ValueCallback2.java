/*
 * Declares a generic single-method callback that accepts one value of type T.
 */
package com.brareto.animation_video.engine;

public interface ValueCallback2<T> {
    void accept(T t);
}
