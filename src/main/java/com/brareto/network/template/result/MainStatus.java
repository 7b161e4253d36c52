/*
 * Extends BusinessStatus with one more field, so envelope subscribers keep the server's detail
 * code beside status and message.
 */
package com.brareto.network.template.result;

import com.brareto.network.BusinessStatus;

/**
 * Status of a MainBaseResult: getCode() is its status, getSrcCode() the server's detail code.
 */
public class MainStatus extends BusinessStatus {

    private final String srcCode;

    public MainStatus(String status, String message, String code) {
        super(status, message);
        this.srcCode = code;
    }

    public String getSrcCode() {
        return srcCode;
    }
}
