/*
 * Value holding a response's status code and message; success is an exact, case-sensitive match
 * with OK.
 */
package com.brareto.network;

/**
 * Business status of a response body: "OK" is success, any other code (e.g. "ERROR",
 * "NEED_LOGIN", "MESSAGE") fails the call with a StatusCodeException.
 */
public class BusinessStatus {

    public static final String OK = "OK";

    private final String code;

    private final String message;

    public BusinessStatus(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        // Calling equals on the constant avoids a null check: a null code is simply not a success.
        return OK.equals(code);
    }
}
