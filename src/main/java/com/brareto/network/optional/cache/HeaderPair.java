/*
 * Mutable name and value slots that HttpCache reuses while parsing header lines.
 */
package com.brareto.network.optional.cache;

public class HeaderPair {
    public String name;
    public String value;
}
