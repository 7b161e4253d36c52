/*
 * Response holder with one int status field; no value of it is interpreted here.
 */
package com.brareto.simple_music_selector.model;

/**
 * Whether downloading library music is switched on.
 */
public class ResponseDownloadSwitch {
    public int status;
}
