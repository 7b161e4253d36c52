/*
 * A filter package item of the filter library. It is Serializable, so it can be carried whole in a
 * Bundle. Every field is a public string, null until set.
 */
package com.brareto.animation_video.model.response;

import java.io.Serializable;

/**
 * Every value is text, including size, version, idx and minimum version, so callers parse them
 * themselves.
 */
public class ResponseFilterInfo implements Serializable {
    public String id;
    public String filterId;     //filterId
    public String seId;     //seId
    public String name;     //名称
    public String category;     //检索分类
    public String coverUrl;    //封面
    public String coverUrl2;    //封面二
    /**
     * Arrives as text; to use it as a number, a caller must parse it, for example with
     * Long.parseLong.
     */
    public String packageSize;    //资源包大小
    public String packageUrl;    //资源地址
    public String desc;     //描述
    public String version;     //版本控制
    public String idx;     //排序
    public String minAppVersion;     //支持的最小安卓版本号
    public String suportedAspectRatio;     //分辨率比例
}
