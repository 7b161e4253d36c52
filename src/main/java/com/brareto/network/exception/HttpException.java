/*
 * Wraps a transport or HTTP failure and reuses the cause's message, so a null message becomes
 * "null".
 */
package com.brareto.network.exception;

/**
 * The server could not be reached or answered with an HTTP error.
 */
public class HttpException extends NetworkException {

    public HttpException(Throwable cause) {
        super(cause == null ? "http error" : String.valueOf(cause.getMessage()), cause);
    }
}
