/*
 * Describes one tag entry that a multi-type adapter list can show, and that can travel between
 * components as either Serializable or Parcelable. Plain getters and setters expose every field.
 * Three constructors build a blank entry, an entry with a role, or a row with a layout type and a
 * name. The Parcel constructor and writeToParcel must stay in step, and CREATOR is what the
 * platform uses to rebuild instances.
 */
package com.brareto.animation_video.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One class serves as title rows and as entries, and holds two independent kinds: itemType for the
 * adapter layout and type for the entry's role.
 */
public class ResponseBookDecorateTag implements Serializable, MultiItemEntity, Parcelable {
    /**
     * Starts as "" so a new tag never has a null id, but setId and unparcelling can still store
     * null.
     */
    private String id = "";
    private String name;
    private String media_type;
    private String order_num;
    /**
     * The timestamps and order_num are kept as text and never parsed here.
     */
    private String create_time;
    private String update_time;
    private String pre_img;
    /**
     * Meant to hold TYPE_NORMAL, TYPE_LATELY or TYPE_SETTING, but nothing enforces that range.
     */
    private int type;//自定义type

    /**
     * Defaults to 0, ITEMTYPE_NORMAL. Only the two-argument constructor or setItemType makes a
     * title row.
     */
    private int itemType;
    /**
     * getItemType returns one of these so the adapter can pick a layout. TITLE and NORMAL are the
     * only values defined here.
     */
    public static final int ITEMTYPE_TITLE = 1;//是明细的标题
    public static final int ITEMTYPE_NORMAL = 0;

    /**
     * These values overlap the itemType constants numerically (0 and 1 appear in both), so passing
     * one kind where the other is expected compiles but changes meaning.
     */
    public static final int TYPE_LATELY = 1;//点缀最近
    public static final int TYPE_SETTING = 2;//点缀设置
    public static final int TYPE_NORMAL = 0;//普通

    /**
     * Getters return the stored values unchanged; none of them parses a value or supplies a
     * default.
     */
    public String getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
    }

    /**
     * Required by MultiItemEntity; the adapter reads it for each row to choose that row's layout.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getMedia_type() {
        return media_type;
    }

    public String getName() {
        return name;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getPre_img() {
        return pre_img;
    }

    public int getType() {
        return type;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public void setPre_img(String pre_img) {
        this.pre_img = pre_img;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Leaves id as "", the other strings null and both ints 0, which makes an ordinary entry.
     */
    public ResponseBookDecorateTag() {
    }

    /**
     * Builds an entry with only its role set. itemType stays ITEMTYPE_NORMAL and name stays null.
     */
    public ResponseBookDecorateTag(int type) {
        this.type = type;
    }

    /**
     * Builds a title row, or any itemType with a name. type stays TYPE_NORMAL.
     */
    public ResponseBookDecorateTag(int itemType, String name) {
        this.itemType = itemType;
        this.name = name;
    }

    /**
     * No file descriptors are written, so there are no special contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor exactly: seven strings, then type, then
     * itemType. Adding a field means adding it at the same spot in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of these strings may be null; writeString records a null and readString restores it.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.media_type);
        dest.writeString(this.order_num);
        dest.writeString(this.create_time);
        dest.writeString(this.update_time);
        dest.writeString(this.pre_img);
        dest.writeInt(this.type);
        dest.writeInt(this.itemType);
    }

    /**
     * Reads back in the same order writeToParcel used. Swapping the two ints would exchange type
     * and itemType silently.
     */
    protected ResponseBookDecorateTag(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.media_type = in.readString();
        this.order_num = in.readString();
        this.create_time = in.readString();
        this.update_time = in.readString();
        this.pre_img = in.readString();
        this.type = in.readInt();
        this.itemType = in.readInt();
    }

    /**
     * The platform calls createFromParcel to rebuild an instance from a Parcel.
     */
    public static final Parcelable.Creator<ResponseBookDecorateTag> CREATOR = new Parcelable.Creator<ResponseBookDecorateTag>() {
        @Override
        public ResponseBookDecorateTag createFromParcel(Parcel source) {
            return new ResponseBookDecorateTag(source);
        }

        @Override
        public ResponseBookDecorateTag[] newArray(int size) {
            // Only allocates an array of the given size; every slot starts null.
            return new ResponseBookDecorateTag[size];
        }
    };

}
