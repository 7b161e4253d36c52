/*
 * The id and name of one sticker tag, plus its preview image, which is read from pre_img.
 */
package com.brareto.animation_video.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * A tag of the sticker library.
 */
public class ResponseStickerTag {
    public String id;
    public String name;
    @SerializedName("pre_img")
    public String previewImage;
}
