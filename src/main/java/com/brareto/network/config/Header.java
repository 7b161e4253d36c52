/*
 * Pairs a header name with a value source that is evaluated lazily, so a changing value such as a
 * token is fetched for each request.
 */
package com.brareto.network.config;

/**
 * A request header whose value is fixed or read from a TokenProvider on every request.
 */
public class Header {

    private final String name;

    private final TokenProvider<String> value;

    public Header(String name, String value) {
        // Wraps the fixed string in a lambda so both constructors share one path.
        this(name, () -> value);
    }

    public Header(String name, TokenProvider<String> value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    /**
     * A null value is sent as "".
     */
    public String getValue() {
        String v = value == null ? null : value.get();
        return v == null ? "" : v;
    }
}
