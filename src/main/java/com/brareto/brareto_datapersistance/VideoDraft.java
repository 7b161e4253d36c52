/*
 * Holds one draft's metadata as a plain Serializable bean that gson writes into and reads from the
 * draft-list JSON. spName ties the entry to its files on disk, and time is filled by
 * DraftUtils.addDraft. Type labels the kind of video with display text. Some labels repeat, such
 * as both VIDEO_TXT_VIDEO_BG constants and both chat-video constants, so the text alone cannot
 * identify a constant.
 */
package com.brareto.brareto_datapersistance;

import java.io.Serializable;

/**
 * 草稿的数据实体
 */
public class VideoDraft implements Serializable {
    public enum Type {
        VIDEO_TXT_VIDEO_BG_PIC("文字视频"),
        VIDEO_TXT_VIDEO_BG_VIDEO("文字视频"),
        VIDEO_STORY("故事视频"),
        VIDEO_JOIN("拼接视频"),

        VIDEO_ADD_SUBTITLE("视频加字幕"),
        VIDEO_3D("3d环绕音效"),

        VIDEO_EMOIJ("表情视频"),
        VIDEO_VERTICAL_TXT("竖字视频"),
        VIDEO_3D_PK("溶图k歌"),
        VIDEO_PARTICULAR("粒子特效"),
        VIDEO_BOOK("自定义书单"),
        VIDEO_SCRIBE("手绘视频"),

        VIDEO_PAGING("图文分页"),
        TIME_LINE("视频剪辑"),

        VIDEO_HAND_WRITE("写字视频"),
        TIME_3D("3D魔秀"),
        VIDEO_ANIM_VIDEO("动画视频"),

        VIDEO_WECHAT_MESSAGE("聊天视频"),
        VIDEO_WECHAT_MOMENTS("朋友圈"),
        VIDEO_WALLPAPER("壁纸"),
        VIDEO_NEW_CHAT_VIDEO_MESSAGE("聊天视频"),
        MULTI_TEXT_TO_SPEECH("多人配音");

        /**
         * Display text given to each constant through the constructor.
         */
        public String type_desc;

        Type(String type) {
            this.type_desc = type;
        }

    }

    private String coverImgPath;
    private String name;
    /**
     * Key used by delDraft and clearAllDraft to find the entry and derive its file paths.
     */
    private String spName;
    /**
     * Text in yyyy-MM-dd HH:mm:ss form when set by addDraft.
     */
    private String time;
    private String usedFont;
    private String shareUrl;
    /**
     * The class has an implicit no-argument constructor that gson uses, so this "-1" remains when
     * stored JSON has no versionId.
     */
    private String versionId = "-1";
    private float durationS;
    private boolean canShare = false;
    /**
     * Saved with the draft as well, since gson writes every non-transient field.
     */
    private boolean isSelected = false;
    /**
     * gson stores enums by constant name, so renaming a constant leaves older stored drafts with a
     * type value it cannot read back.
     */
    private VideoDraft.Type type;

    public String getCoverImgPath() {
        return coverImgPath;
    }

    public float getDurationS() {
        return durationS;
    }

    public String getName() {
        return name;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSpName() {
        return spName;
    }

    public String getTime() {
        return time;
    }

    public Type getType() {
        return type;
    }

    public String getUsedFont() {
        return usedFont;
    }

    public String getVersionId() {
        return versionId;
    }

    public boolean isCanShare() {
        return canShare;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCanShare(boolean canShare) {
        this.canShare = canShare;
    }

    public void setCoverImgPath(String coverImgPath) {
        this.coverImgPath = coverImgPath;
    }

    public void setDurationS(float durationS) {
        this.durationS = durationS;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSpName(String spName) {
        this.spName = spName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(VideoDraft.Type type) {
        this.type = type;
    }

    public void setUsedFont(String usedFont) {
        this.usedFont = usedFont;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }
}
