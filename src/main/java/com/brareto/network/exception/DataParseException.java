/*
 * Wraps a parsing failure in a fixed message, keeping the original exception as its cause.
 */
package com.brareto.network.exception;

/**
 * The response body could not be parsed.
 */
public class DataParseException extends NetworkException {

    public DataParseException(Throwable cause) {
        super("parse error", cause);
    }
}
