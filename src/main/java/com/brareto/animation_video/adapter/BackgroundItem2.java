/*
 * Copies background API responses into plain items that keep only the id, the resource URL and the
 * preview image.
 */
package com.brareto.animation_video.adapter;

import com.brareto.animation_video.model.response.ResponseBackground;

import java.util.ArrayList;
import java.util.List;

public class BackgroundItem2 {
    public String id;
    public String resourceUrl;
    public String preImg;

    public static List<BackgroundItem2> fromResponses(List<ResponseBackground> responseBackgrounds) {
        List<BackgroundItem2> backgroundItem2s = new ArrayList<>();
        // A null or empty input gives an empty new list, never null. Otherwise items keep the
        // input order, and a null element throws at x.id.
        if (responseBackgrounds != null && !responseBackgrounds.isEmpty()) {
            for (ResponseBackground x : responseBackgrounds) {
                BackgroundItem2 backgroundItem2 = new BackgroundItem2();
                backgroundItem2.id = x.id;
                backgroundItem2.resourceUrl = x.resource_url;
                backgroundItem2.preImg = x.pre_img;
                backgroundItem2s.add(backgroundItem2);
            }
        }
        return backgroundItem2s;
    }
}
