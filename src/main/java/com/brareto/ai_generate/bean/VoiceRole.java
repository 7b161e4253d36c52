/*
 * Describes one voice role entry: identity and tag fields, sample and background audio URLs, word
 * counts, tag images, sales data and a popularity value, mostly kept as strings. Two helpers turn
 * strings into ints. getFreeCount parses free_count with a default of 0. getGoldNum parses
 * sales_mode_desc and returns 0 when it is empty or not a whole number. The showPlay and paid
 * flags start false, and ex_info and is_favorite are public fields with no accessors. Because the
 * class is Serializable, all of these fields, including the flags, go along when an instance is
 * serialized.
 */
package com.brareto.ai_generate.bean;

import android.text.TextUtils;

import com.brareto.utils_standard.util.NumberUtils;

import java.io.Serializable;

public class VoiceRole implements Serializable {
    private String id;
    private String is_bgs;
    private String tag;
    private String tag_name;
    private String name;
    private String desc;
    private String voice_url;
    private String voicer;//主播名字

    /**
     * word_count and remain have only raw String getters. Of the three counts, only free_count has
     * an int helper.
     */
    private String word_count;//总字数
    private String remain;//剩余字数
    private String free_count;//免费字数

    private String icon_url;//图片地址
    private String tag_img1;//第一个标签
    private String tag_img2;//第二个标签
    private String tag_img3;//第三个标签

    private String sales_mode;//售卖模式
    private String bg_voice_url;//背景声地址
    /**
     * getGoldNum reads this text as a whole number.
     */
    private String sales_mode_desc;//价格
    private String hot_star;//热度

    /**
     * Changed only through setShowPlay; nothing else in this class reads or sets it.
     */
    private boolean showPlay = false;//标识当前显示的是否是播放图标

    /**
     * Starts false and changes only through setPaid.
     */
    private boolean paid = false;//付费是否已支付

    /**
     * Public and without accessors, unlike most fields here, so callers read and write it
     * directly.
     */
    public String ex_info;// 额外信息
    public boolean is_favorite;// 是否收藏的音色

    public String getBg_voice_url() {
        return bg_voice_url;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Passes free_count to NumberUtils.parseIntOrDefault with 0 as the default.
     */
    public int getFreeCount() {
        return NumberUtils.parseIntOrDefault(free_count, 0);
    }

    /**
     * 获取小姐姐金额，无法解析时返回0
     */
    public int getGoldNum() {
        // Starting at 0 means both empty and unparsable input return 0. For example, "30" gives
        // 30, while "30.5", " 30" or "free" throw NumberFormatException, which is caught, leaving
        // 0.
        int value = 0;
        try {
            // The empty check skips parsing for null or an empty string, so those cases return 0
            // without going through the exception path.
            if (!TextUtils.isEmpty(getSales_mode_desc())) {
                value = Integer.parseInt(getSales_mode_desc());
            }
        } catch (NumberFormatException e) {
        }
        return value;
    }

    public String getHot_star() {
        return hot_star;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getId() {
        return id;
    }

    public String getIs_bgs() {
        return is_bgs;
    }

    public String getName() {
        return name;
    }

    public String getRemain() {
        return remain;
    }

    public String getSales_mode() {
        return sales_mode;
    }

    public String getSales_mode_desc() {
        return sales_mode_desc;
    }

    public String getTag() {
        return tag;
    }

    public String getTag_img1() {
        return tag_img1;
    }

    public String getTag_img2() {
        return tag_img2;
    }

    public String getTag_img3() {
        return tag_img3;
    }

    public String getTag_name() {
        return tag_name;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public String getVoicer() {
        return voicer;
    }

    public String getWord_count() {
        return word_count;
    }

    public boolean isPaid() {
        return paid;
    }

    public boolean isShowPlay() {
        return showPlay;
    }

    public void setBg_voice_url(String bg_voice_url) {
        this.bg_voice_url = bg_voice_url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHot_star(String hot_star) {
        this.hot_star = hot_star;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_bgs(String is_bgs) {
        this.is_bgs = is_bgs;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public void setSales_mode(String sales_mode) {
        this.sales_mode = sales_mode;
    }

    public void setSales_mode_desc(String sales_mode_desc) {
        this.sales_mode_desc = sales_mode_desc;
    }

    public void setShowPlay(boolean showPlay) {
        this.showPlay = showPlay;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTag_img1(String tag_img1) {
        this.tag_img1 = tag_img1;
    }

    public void setTag_img2(String tag_img2) {
        this.tag_img2 = tag_img2;
    }

    public void setTag_img3(String tag_img3) {
        this.tag_img3 = tag_img3;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }

    public void setVoicer(String voicer) {
        this.voicer = voicer;
    }

    public void setWord_count(String word_count) {
        this.word_count = word_count;
    }

}
