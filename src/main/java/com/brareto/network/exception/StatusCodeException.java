/*
 * Carries the failing BusinessStatus so handlers can branch on its code.
 */
package com.brareto.network.exception;

import com.brareto.network.BusinessStatus;

/**
 * The server answered, but its business status is not a success.
 */
public class StatusCodeException extends NetworkException {

    private final BusinessStatus status;

    public StatusCodeException(BusinessStatus status) {
        // The message joins code and message, e.g. "ERROR: bad input"; a null status throws here.
        super(status.getCode() + ": " + status.getMessage());
        this.status = status;
    }

    public BusinessStatus getStatus() {
        return status;
    }
}
