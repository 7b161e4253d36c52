/*
 * A banner entry whose fields are all strings. size_w and size_h are private with accessors while
 * the rest are public, so numeric sizes must be parsed by the caller.
 */
package com.brareto.mattingallthing.model;

import java.io.Serializable;

public class NewBanner implements Serializable {
    public String id;
    public String title;
    public String type;
    public String cover_img;
    public String param;
    public String create_time;
    public String update_time;
    public String order_num;
    public String reserved;
    private String size_w;
    private String size_h;

    public String getSize_w() {
        return size_w;
    }

    public void setSize_w(String size_w) {
        this.size_w = size_w;
    }

    public String getSize_h() {
        return size_h;
    }

    public void setSize_h(String size_h) {
        this.size_h = size_h;
    }
}
