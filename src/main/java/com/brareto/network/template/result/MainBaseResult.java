/*
 * Plain field holder with no logic; fields a decoder leaves unset stay 0 for the ints and null for
 * the strings.
 */
package com.brareto.network.template.result;

/**
 * Common envelope fields of the app server's answers. status "OK" is success; code is the
 * server's own detail code.
 */
public class MainBaseResult {
    public String status;
    public String message;
    public String code;
    public int size;
    public int page_size;
    public int page_index;
    public int total_page;
    public String version;
}
