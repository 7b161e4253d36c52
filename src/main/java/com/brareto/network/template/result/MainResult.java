/*
 * Adds one data field of type T to the common envelope fields.
 */
package com.brareto.network.template.result;

/**
 * Answer whose payload is in data.
 */
public class MainResult<T> extends MainBaseResult {
    public T data;
}
