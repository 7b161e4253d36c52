/*
 * Thin subtype of BusinessStatus taking a status and a message; it adds no behaviour.
 */
package com.brareto.network;

/**
 * Status made of a body's status and message fields.
 */
public class SimpleStatus extends BusinessStatus {

    public SimpleStatus(String status, String message) {
        super(status, message);
    }
}
