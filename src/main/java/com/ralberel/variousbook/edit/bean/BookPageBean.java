/*
 * A plain Serializable holder for one editor page. Every field is public and is read or written
 * directly, with no logic of its own.
 */
package com.ralberel.variousbook.edit.bean;

import com.brareto.sticker_controller.TextControllerInfo;
import com.brareto.video_trim.ffmpeg.PicLayoutInfo;
import com.brareto.video_trim.ffmpeg.VideoLayoutInfo;

import java.io.Serializable;
import java.util.List;

/**
 * One saved editor page (a draft or a user theme), written as JSON into its own directory: the
 * stickers, the background picture or video with its pan/zoom matrix, the music and the cover.
 * Paths inside are relative to draftDir once saved.
 */
public class BookPageBean implements Serializable {
    public String draftDir;
    public String draftName;
    public String draftCover;
    /**
     * The only field with a starting value, so a new page has a music object to fill but a null
     * sticker list.
     */
    public MusicBean shortMusic = new MusicBean();
    public List<TextControllerInfo> textControllerInfos;
    public float[] bgMatrix;
    public PicLayoutInfo picLayoutInfo;
    public VideoLayoutInfo videoLayoutInfo;
}
