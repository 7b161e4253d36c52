/*
 * A boxed Boolean, so it can be null besides true and false; unboxing a null throws.
 */
package com.brareto.video_text_extract.bean;

/**
 * Reply of video/getConfig: whether parsing share links is offered.
 */
public class ResponseFunSwitch {
    public Boolean link_analysis;
}
