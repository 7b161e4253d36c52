/*
 * One category of cut-out features, with an id, a name, a cover image URL, a reserve text and a
 * list of feature entries. The snake_case field names are written to match JSON keys such as
 * image_cover and func_list directly. This is the element type of the list that
 * getCutoutEverything returns in both service interfaces.
 */
package com.brareto.mattingallthing.model;

import java.io.Serializable;
import java.util.List;

public class CropPictureBean implements Serializable {


    /**
     * id : 1234
     * name : 抠图
     * image_cover : https://xxxx.jpg
     * reserve : 抠图专属功能
     * func_list : [{"id":"1234","name":"人像抠图","image_cover":"https://xxxx.jpg","param_type":"cutout"}]
     */

    private String id;
    private String name;
    private String image_cover;
    private String reserve;
    /**
     * Null when the key is absent; each entry's param_action is what CropPictureItemBean.isOneImg
     * examines.
     */
    private List<CropPictureItemBean> func_list;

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

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public List<CropPictureItemBean> getFunc_list() {
        return func_list;
    }

    public void setFunc_list(List<CropPictureItemBean> func_list) {
        this.func_list = func_list;
    }

    /**
     * func_list is printed through List.toString, and CropPictureItemBean has no toString
     * override, so each entry appears as a class name and hash code.
     */
    @Override
    public String toString() {
        return "CropPictureBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", image_cover='" + image_cover + '\'' +
                ", reserve='" + reserve + '\'' +
                ", func_list=" + func_list +
                '}';
    }


}
