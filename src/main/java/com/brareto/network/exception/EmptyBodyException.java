/*
 * Error with a fixed message and no cause, raised directly rather than wrapped.
 */
package com.brareto.network.exception;

/**
 * The response had no body, or no data where the subscriber needs one.
 */
public class EmptyBodyException extends NetworkException {

    public EmptyBodyException() {
        super("empty body");
    }
}
