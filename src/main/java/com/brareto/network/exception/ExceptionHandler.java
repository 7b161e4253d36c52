/*
 * Single-method hook; a false result lets the caller pass the error onward.
 */
package com.brareto.network.exception;

/**
 * Handles a request error; returns true when it was handled.
 */
public interface ExceptionHandler {
    boolean handleException(NetworkException exception);
}
