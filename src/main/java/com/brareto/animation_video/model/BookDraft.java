/*
 * Describes one saved draft: its folder, its config file, its cover and its duration in seconds.
 * Each new instance gets a fresh random UUID and the current time as its creation timestamp, with
 * title and cover path starting empty.
 */
package com.brareto.animation_video.model;

import java.util.UUID;

public class BookDraft {
    public String uuid = UUID.randomUUID().toString();//草稿uuid
    public String title = ""; //草稿名称
    public String pre_img = "";//封面本地路径
    public long createTimeMills = System.currentTimeMillis();
    public String draftDir;//草稿文件夹
    public String jsonFilePath;//草稿配置文件路径
    public int moduleType = 1;
    public float timeDurationS;
}
