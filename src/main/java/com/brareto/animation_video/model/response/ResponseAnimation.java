/*
 * An animation package item as read from a library reply; order_num is kept as text.
 */
package com.brareto.animation_video.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Only the three annotated fields have JSON keys that differ from their field names.
 */
public class ResponseAnimation {
    public String id;
    public String title;
    public String mid;
    public String order_num;
    /**
     * Holds the reply's out_id, which is the package's own id, not the row id.
     */
    @SerializedName("out_id")
    public String animationId;
    @SerializedName("pre_img")
    public String coverUrl;
    @SerializedName("resource_url")
    public String packageUrl;
}
