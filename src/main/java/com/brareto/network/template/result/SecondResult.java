/*
 * A standalone envelope unrelated to MainBaseResult, with a string code in place of a status.
 */
package com.brareto.network.template.result;

/**
 * Answer of the effects servers: code "200" is success, the payload is in data.
 */
public class SecondResult<T> {
    public String code;
    public String message;
    public T data;
}
