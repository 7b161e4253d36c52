/*
 * Holds one text animation entry as a plain bean of String fields, each with a getter and setter
 * pair and nothing else. No value is converted, checked or derived from another, so a setter
 * stores exactly what it gets, null included, and the matching getter returns it unchanged. Any
 * comparison of versions, sizes or sort order has to parse the text first, because the class never
 * does.
 */
package com.brareto.animation_video.model.response;

import java.io.Serializable;

/**
 * Serializable, so every field must stay serializable. All are Strings now, with nothing parsed or
 * validated.
 */
public class ResponseTextAnimationsEntity implements Serializable {
    /**
     * A separate value from textAnimationId; nothing here keeps the two in step, so callers must
     * not assume they are equal.
     */
    private String id;
    private String textAnimationId;     //textAnimationId
    private String name;     //名称
    private String category;     //检索分类
    private String coverUrl;    //封面
    /**
     * Independent of coverUrl: either one may be set while the other stays null.
     */
    private String coverUrl2;    //封面二
    private String packageSize;    //资源包大小
    /**
     * Kept as given, with no check that it is a well-formed address before anyone downloads from
     * it.
     */
    private String packageUrl;    //资源地址
    private String desc;     //描述
    private String version;     //版本控制
    /**
     * The sort order is text. Compared as strings, "10" sorts before "9", so parse it before
     * sorting.
     */
    private String idx;     //排序
    /**
     * Stored as text only; nothing in this class compares it with the running app's version.
     */
    private String minAppVersion;     //支持的最小安卓版本号
    /**
     * Keep the spelling: renaming the field also renames its getter and setter.
     */
    private String suportedAspectRatio;     //分辨率比例

    public String getCategory() {
        return category;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCoverUrl2() {
        return coverUrl2;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the raw sort text, or null when it was never set.
     */
    public String getIdx() {
        return idx;
    }

    public String getMinAppVersion() {
        return minAppVersion;
    }

    public String getName() {
        return name;
    }

    public String getPackageSize() {
        return packageSize;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public String getSuportedAspectRatio() {
        return suportedAspectRatio;
    }

    public String getTextAnimationId() {
        return textAnimationId;
    }

    public String getVersion() {
        return version;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCoverUrl2(String coverUrl2) {
        this.coverUrl2 = coverUrl2;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public void setMinAppVersion(String minAppVersion) {
        this.minAppVersion = minAppVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageSize(String packageSize) {
        this.packageSize = packageSize;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public void setSuportedAspectRatio(String suportedAspectRatio) {
        this.suportedAspectRatio = suportedAspectRatio;
    }

    public void setTextAnimationId(String textAnimationId) {
        this.textAnimationId = textAnimationId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
