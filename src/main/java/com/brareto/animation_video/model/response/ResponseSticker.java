/*
 * A sticker item. Gson reads out_id into stickerId, pre_img into coverUrl and resource_url into
 * packageUrl.
 */
package com.brareto.animation_video.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * A sticker package.
 */
public class ResponseSticker {
    public String id;
    @SerializedName("out_id")
    public String stickerId;
    @SerializedName("pre_img")
    public String coverUrl;
    @SerializedName("resource_url")
    public String packageUrl;
}
