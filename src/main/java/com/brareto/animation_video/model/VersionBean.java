package com.brareto.animation_video.model;

/**
 * 版本控制
 */
public class VersionBean {

    /**
     * 版本id，初始值为"-1"
     */
    public static String versionId = "-1";

}
