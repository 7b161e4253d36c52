/*
 * A transition entry held in public String fields that are read and written directly, with no
 * accessors. Any field stays null until assigned.
 */
package com.brareto.animation_video.model.response;

/**
 * Same fields as ResponseFilterInfo with transitionId in place of filterId and seId, but this
 * class is not Serializable.
 */
public class ResponseTransition {
    public String id;
    public String transitionId;     //transitionId
    public String name;     //转场名称
    public String category;     //检索分类
    public String coverUrl;    //封面
    public String coverUrl2;    //封面二
    public String packageSize;    //资源包大小
    public String packageUrl;    //资源地址
    public String desc;     //描述
    public String version;     //版本控制
    /**
     * The sort order is text here too, so parse it before comparing it as a number.
     */
    public String idx;     //排序
    public String minAppVersion;     //支持的最小安卓版本号
    public String suportedAspectRatio;     //分辨率比例
}
