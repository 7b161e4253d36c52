/*
 * A single feature inside a category: id, name, cover URL, the action name in param_action, and
 * param_type. isOneImg sorts features by checking whether their action is one of a fixed set of
 * names.
 */
package com.brareto.mattingallthing.model;

import java.io.Serializable;

public class CropPictureItemBean implements Serializable {


    /**
     * id : 1234
     * name : 人像抠图
     * image_cover : https://xxxx.jpg
     * param_action : ID
     * param_type : cutout
     */

    private String id;
    private String name;
    private String image_cover;
    /**
     * The value is compared exactly, with case counting, by isOneImg.
     */
    private String param_action;
    private String param_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage_cover() {
        return image_cover;
    }

    public void setImage_cover(String image_cover) {
        this.image_cover = image_cover;
    }

    public String getParam_action() {
        return param_action;
    }

    public void setParam_action(String param_action) {
        this.param_action = param_action;
    }

    public String getParam_type() {
        return param_type;
    }

    public void setParam_type(String param_type) {
        this.param_type = param_type;
    }

    /**
     * Returns true only when param_action equals one of the nine listed names. For example,
     * "SegmentBody" gives true, while "segmentbody", an unknown name or null gives false. Calling
     * equals on the literal keeps a null action from throwing.
     */
    public boolean isOneImg() {
        String action = param_action;
        if ("SegmentCommonImage".equals(action)
                || "SegmentCommodity".equals(action)
                || "SegmentBody".equals(action)
                || "SegmentHDBody".equals(action)
                || "SegmentAnimal".equals(action)
                || "SegmentSky".equals(action)
                || "SegmentFood".equals(action)
                || "SegmentScene".equals(action)
                || "SegmentLogo".equals(action))
            return true;
        return false;
    }
}
