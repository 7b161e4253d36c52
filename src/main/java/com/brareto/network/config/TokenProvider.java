/*
 * Functional interface, so a lambda can supply the value on demand.
 */
package com.brareto.network.config;

/**
 * Supplies a header value each time a request is sent.
 */
public interface TokenProvider<T> {
    T get();
}
