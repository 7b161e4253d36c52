/*
 * Server failures keep the code they are given. A wrapped throwable gets code -1 and reuses the
 * cause's message, which may be null.
 */
package com.syrira.common.download.exception;

/** A failed API call: the server's code and message, or the cause that stopped the call. */
public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(Throwable cause) {
        super(cause.getMessage(), cause);
        this.code = -1;
    }

    public int getCode() {
        return code;
    }
}
