/*
 * One background entry from getBackgroundList, with preview, background and foreground image URLs
 * plus tag and ordering data. Every field is a string, including the times and order_num.
 */
package com.brareto.mattingallthing.model;

import java.io.Serializable;

public class CropPictureBgBean implements Serializable {

    public String id;
    public String name;
    public String pre_img;
    public String bg_img;
    public String fg_img;
    public String tag_name;
    public String tag;
    public String create_time;
    public String update_time;
    public String order_num;

}
