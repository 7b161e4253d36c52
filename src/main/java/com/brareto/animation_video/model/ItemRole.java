/*
 * Two static mappers turn role replies and role-motion replies into the same item type, so both
 * kinds of list can show one class.
 */
package com.brareto.animation_video.model;

import com.brareto.animation_video.model.response.ResponseRole;
import com.brareto.animation_video.model.response.ResponseRoleMotion;

import java.util.ArrayList;
import java.util.List;

/**
 * A role or a role motion as the lists show it: name, preview image and the asset to download.
 */
public class ItemRole {
    public String id;
    public String name;
    public String image;
    public String assetId;
    public String assetUrl;
    public boolean needPay;

    /**
     * A null reply gives an empty list, never null.
     */
    public static List<ItemRole> parseFromResponse(List<ResponseRole> responses) {
        List<ItemRole> list = new ArrayList<>();
        if (responses == null) {
            return list;
        }
        for (ResponseRole response : responses) {
            ItemRole item = new ItemRole();
            item.id = response.id;
            item.name = response.title;
            item.image = response.pre_img;
            // For a role, the asset id is the reply's own id.
            item.assetId = response.id;
            item.assetUrl = response.resource_url;
            // Any is_free value other than 1, such as 0 or 2, marks the item as paid.
            item.needPay = response.is_free != 1;
            list.add(item);
        }
        return list;
    }

    public static List<ItemRole> parseFromResponseMotion(List<ResponseRoleMotion> responses) {
        List<ItemRole> list = new ArrayList<>();
        if (responses == null) {
            return list;
        }
        for (ResponseRoleMotion response : responses) {
            ItemRole item = new ItemRole();
            item.id = response.id;
            item.name = response.title;
            item.image = response.pre_img;
            // A motion takes its asset id from out_id, while its id stays the reply id, so the two
            // can differ.
            item.assetId = response.out_id;
            item.assetUrl = response.resource_url;
            item.needPay = response.is_free != 1;
            list.add(item);
        }
        return list;
    }
}
