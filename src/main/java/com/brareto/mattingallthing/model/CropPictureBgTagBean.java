/*
 * One background tag from getBackgroundTagList. getBackgroundList takes a tag id in its id field.
 */
package com.brareto.mattingallthing.model;

import java.io.Serializable;

public class CropPictureBgTagBean implements Serializable {

    /**
     * id : 1245
     * name : 各种各样的背景
     * pre_img : https://xxx.jpg
     */

    public String id;
    public String name;
    public String pre_img;
    public String create_time;
    public String update_time;
}
