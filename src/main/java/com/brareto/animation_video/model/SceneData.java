/*
 * Serializable tree node for one scene layer: its name and type, source and local image,
 * visibility, edge bounds and opacity, with nested layers in children.
 */
package com.brareto.animation_video.model;

import java.io.Serializable;
import java.util.List;

/**
 * 配置界面场景数据信息
 */
public class SceneData implements Serializable {
    /**
     * 图层的名称，分为：背景/素材
     */
    public static final String NAME_BACKGROUND = "背景",NAME_MATERIAL = "素材";

    public String name;
    /**
     * Canvas width and height attached to this layer.
     */
    public Document document;

    public static class Document implements Serializable {
        public int width, height;
    }

    public String type;
    public String typeName;
    public String image;
    public String localImage;
    public boolean visible;
    /**
     * Edge coordinates of the layer; width and height are not stored, so they must be derived from
     * these.
     */
    public int left, right, top, bottom;
    public float opacity;
    public List<SceneData> children;
}
