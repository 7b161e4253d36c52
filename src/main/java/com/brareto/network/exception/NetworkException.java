/*
 * Unchecked root of the request errors, so it passes through Rx callbacks without throws
 * declarations; the subclasses fix the messages.
 */
package com.brareto.network.exception;

/**
 * Base of the errors a request can end with; handed to ExceptionHandler.handleException.
 */
public class NetworkException extends RuntimeException {

    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
