/*
 * Adds one info field of type T to the common envelope fields.
 */
package com.brareto.network.template.result;

/**
 * Answer whose payload is in info.
 */
public class ResultInfo<T> extends MainBaseResult {
    public T info;
}
