/*
 * A caption bubble item. Gson reads out_id into bubbleId, pre_img into coverUrl and resource_url
 * into packageUrl; id keeps its own key.
 */
package com.brareto.animation_video.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * A caption bubble package.
 */
public class ResponseFontBubble {
    public String id;
    @SerializedName("out_id")
    public String bubbleId;
    @SerializedName("pre_img")
    public String coverUrl;
    @SerializedName("resource_url")
    public String packageUrl;
}
