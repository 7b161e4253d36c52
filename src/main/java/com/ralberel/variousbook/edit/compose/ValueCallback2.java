/*
 * Single-method callback that hands one value of type T to the receiver.
 */
package com.ralberel.variousbook.edit.compose;

public interface ValueCallback2<T> {

    void call(T t);

}
