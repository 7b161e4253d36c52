/*
 * Carries one voice offered for synthesis: descriptive text, tag images and audio URLs, sales and
 * quota values, and flags for play, favorite, selection, purchase and play display. Every value
 * except the flags is a String. getFreeCount and getGoldNum turn two of them into numbers. It is
 * Serializable without a serialVersionUID, so adding or renaming fields changes the computed
 * serialization ID.
 */
package com.brareto.speech.bean;

import android.text.TextUtils;

import com.brareto.utils_standard.util.NumberUtils;

import java.io.Serializable;

/**
 * MultiVoiceResult keeps an instance as its role, and that class's clone shares this object rather
 * than copying it.
 */
public class VoiceRole implements Serializable {

    private String voicer;
    private String desc;
    private String tag;
    private String name;
    private String voice_url;
    private String id;
    private String icon_url;
    private String hot_star;//评分
    private String word_count;//字符数
    private String free_count;//免费字符数
    private String sales_mode;//售卖模式
    /**
     * getGoldNum also reads this field as a whole number, so "30" becomes 30 and other text
     * becomes 0.
     */
    private String sales_mode_desc;//售卖描述
    private String is_bgs;//背景音频是否可用
    private String bg_voice_url;//背景音频地址

    private String tag_name;//标签名称
    private String tag_img1;//标签图片
    private String tag_img2;//标签图片
    private String tag_img3;//标签图片
    /**
     * Public with no accessor, unlike every other data field, so callers read and write it
     * directly.
     */
    public String ex_info;

    private boolean isPlay = false;
    /**
     * Reached through isFavor and setFavor rather than through accessors named after the field.
     */
    private boolean is_favorite = false;
    private boolean isSelect = false;
    private boolean paid;//购买状态
    private boolean showPlay;//是否展示音频播放

    /**
     * Kept as text like the other counts; no accessor here converts it to a number.
     */
    private String remain;//还剩余的次数

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getTag_img1() {
        return tag_img1;
    }

    public void setTag_img1(String tag_img1) {
        this.tag_img1 = tag_img1;
    }

    public String getTag_img2() {
        return tag_img2;
    }

    public void setTag_img2(String tag_img2) {
        this.tag_img2 = tag_img2;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public String getTag_img3() {
        return tag_img3;
    }

    public void setTag_img3(String tag_img3) {
        this.tag_img3 = tag_img3;
    }

    public String getBg_voice_url() {
        return bg_voice_url;
    }

    public void setBg_voice_url(String bg_voice_url) {
        this.bg_voice_url = bg_voice_url;
    }

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public String getSales_mode_desc() {
        return sales_mode_desc;
    }

    public void setSales_mode_desc(String sales_mode_desc) {
        this.sales_mode_desc = sales_mode_desc;
    }

    public String getIs_bgs() {
        return is_bgs;
    }

    public void setIs_bgs(String is_bgs) {
        this.is_bgs = is_bgs;
    }

    public String getSales_mode() {
        return sales_mode;
    }

    public void setSales_mode(String sales_mode) {
        this.sales_mode = sales_mode;
    }

    public String getVoicer() {
        return voicer;
    }

    public String getDesc() {
        return desc;
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public String getId() {
        return id;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getHot_star() {
        return hot_star;
    }

    public String getWord_count() {
        return word_count;
    }

    /**
     * Delegates parsing of free_count to NumberUtils.parseInt with 0 as the default argument,
     * instead of catching exceptions here as getGoldNum does.
     */
    public int getFreeCount() {
        return NumberUtils.parseInt(free_count, 0);
    }

    /**
     * Returns sales_mode_desc as an int. "120" gives 120, while "1.5", " 12" or a value beyond int
     * range such as "3000000000" all give 0, because the parse failure is caught and ignored.
     */
    public int getGoldNum() {
        int goldNum = 0;
        try {
            // The emptiness check lets null and empty text return 0 without reaching the parser.
            if (!TextUtils.isEmpty(getSales_mode_desc())) {
                goldNum = Integer.parseInt(getSales_mode_desc());
            }
        } catch (NumberFormatException e) {
        }
        return goldNum;
    }

    public boolean isShowPlay() {
        return showPlay;
    }

    public void setShowPlay(boolean showPlay) {
        this.showPlay = showPlay;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public boolean isFavor() {
        return is_favorite;
    }

    public void setFavor(boolean favor) {
        is_favorite = favor;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setVoicer(String voicer) {
        this.voicer = voicer;
    }

    public void setWord_count(String word_count) {
        this.word_count = word_count;
    }

    public void setHot_star(String hot_star) {
        this.hot_star = hot_star;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }
}
