/*
 * A single entry in a background picker, built only through four static factories because the
 * constructor is private. Each factory sets the type constant and only the fields that type uses,
 * leaving the rest null.
 */
package com.brareto.mattingallthing.model;

public class BackgroundItem {
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_LOCAL_IMAGE_ENTRANCE = 2;
    public static final int TYPE_COLOR_ENTRANCE = 3;
    public static final int TYPE_NONE = 4;
    public static final int TYPE_BACK = 5;
    public static final int TYPE_COLOR = 6;

    /**
     * Holds one of the TYPE_ constants 1 to 6; createByType stores whatever int it is given
     * without checking.
     */
    public int type;

    public String id;
    public String previewImg;
    public String title;
    public String tagId;
    public String bgImg;
    public String fgImg;
    public String color;

    private BackgroundItem() {
    }

    /**
     * Gives TYPE_NORMAL like createByNormal, but fills tagId instead of bgImg and fgImg, so those
     * two stay null.
     */
    public static BackgroundItem createByTag(String id, String tagId, String previewImg, String title) {
        BackgroundItem item = new BackgroundItem();
        item.id = id;
        item.tagId = tagId;
        item.previewImg = previewImg;
        item.title = title;
        item.type = TYPE_NORMAL;
        return item;
    }

    /**
     * Every item made here gets the id "none", so the id cannot tell such items apart and only
     * type does.
     */
    public static BackgroundItem createByType(int type) {
        BackgroundItem item = new BackgroundItem();
        item.type = type;
        item.id = "none";
        return item;
    }


    public static BackgroundItem createByNormal(String id, String previewImg, String bgImg, String fgImg
            , String title) {
        BackgroundItem item = new BackgroundItem();
        item.id = id;
        item.previewImg = previewImg;
        item.title = title;
        item.type = TYPE_NORMAL;
        item.bgImg = bgImg;
        item.fgImg = fgImg;
        return item;
    }

    public static BackgroundItem createByColor(String id, String color) {
        BackgroundItem item = new BackgroundItem();
        item.id = id;
        item.color = color;
        item.type = TYPE_COLOR;
        return item;
    }
}
