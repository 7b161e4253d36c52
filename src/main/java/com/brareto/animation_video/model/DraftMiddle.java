/*
 * Two public fields, either of which may be null; nothing here computes or checks the md5.
 */
package com.brareto.animation_video.model;

/**
 * One entry of a draft's middle.json: a resource file and the md5 it had when exported.
 */
public class DraftMiddle {
    public String filePath;
    public String md5;
}
