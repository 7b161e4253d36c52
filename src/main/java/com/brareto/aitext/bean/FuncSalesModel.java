/*
 * Serializable model of one priced function offer, held mostly as raw strings, with public
 * constants for the pay and sales mode codes. Callers read it through getters, though several
 * fields are also public and can be written directly. Each offer may carry a list of ParamData
 * entries, and the nested VipType enum pairs each tier with a display label.
 */
package com.brareto.aitext.bean;

import java.io.Serializable;
import java.util.List;

public class FuncSalesModel implements Serializable {
    /**
     * Pay mode codes are strings, so compare them to pay_mode with equals, not ==; a null pay_mode
     * matches none of them.
     */
    public final static String PAY_MODE_NULL = "0";
    public final static String PAY_MODE_FRONT = "1";
    public final static String PAY_MODE_REAR = "2";
    private String id;
    private String platform;
    private String remain_count;//剩余可使用次数
    /**
     * Kept as text; getIs_paid turns it into a boolean.
     */
    private String is_paid;
    private String sales_mode;//营销模式
    /**
     * Sales mode codes for sales_mode, likewise compared as strings; an unknown or null value
     * matches none of the four.
     */
    public final static String SALE_MODE_COIN = "0";
    public final static String SALE_MODE_vip = "1";
    public final static String SALE_MODE_ADV = "2";
    public final static String SALE_MODE_DIA = "3";

    private String title;
    private String icon_url;
    private String title1;
    private String sales_mode_desc;
    public String activity_txt;//活动标签
    private String duration;
    private String is_comment;

    /**
     * These fields are public as well as exposed through getters and setters, so direct writes
     * bypass the setters.
     */
    public String title2;
    public String tips_txt;
    public String pay_mode;
    public String btn_txt;
    public String mark_txt;
    public String content_txt;

    private String action;
    public String cut_ratio;
    public String frame_rate;
    public String video_url;
    public String compress_rate;
    private String upload_type;
    public String btn_param;


    /**
     * Each entry pairs a parameter key with its type; null when never set.
     */
    private List<ParamData> param_list;

    public String getAction() {
        return action;
    }

    public String getActivity_txt() {
        return activity_txt;
    }

    public String getBtn_param() {
        return btn_param;
    }

    public String getBtn_txt() {
        return btn_txt;
    }

    public String getCompress_rate() {
        return compress_rate;
    }

    public String getContent_txt() {
        return content_txt;
    }

    public String getCut_ratio() {
        return cut_ratio;
    }

    public String getDuration() {
        return duration;
    }

    public String getFrame_rate() {
        return frame_rate;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getId() {
        return id;
    }

    public String getIs_comment() {
        return is_comment;
    }

    /**
     * Only the exact lowercase text "true" gives true; "TRUE", "1", an empty string or null all
     * give false.
     */
    public boolean getIs_paid() {
        return "true".equals(is_paid);
    }

    public String getMark_txt() {
        return mark_txt;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * model.
     */
    public List<ParamData> getParam_list() {
        return param_list;
    }

    public String getPay_mode() {
        return pay_mode;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Returned as text; callers must parse it and handle null or non-numeric values themselves.
     */
    public String getRemain_count() {
        return remain_count;
    }

    /**
     * Compare the result against the SALE_MODE_ constants with equals.
     */
    public String getSales_mode() {
        return sales_mode;
    }

    public String getSales_mode_desc() {
        return sales_mode_desc;
    }

    public String getTips_txt() {
        return tips_txt;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle1() {
        return title1;
    }

    public String getTitle2() {
        return title2;
    }

    public String getUpload_type() {
        return upload_type;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActivity_txt(String activityTxt) {
        this.activity_txt = activityTxt;
    }

    public void setBtn_param(String btnParam) {
        this.btn_param = btnParam;
    }

    public void setBtn_txt(String btnTxt) {
        this.btn_txt = btnTxt;
    }

    public void setCompress_rate(String compressRate) {
        this.compress_rate = compressRate;
    }

    public void setContent_txt(String contentTxt) {
        this.content_txt = contentTxt;
    }

    public void setCut_ratio(String cutRatio) {
        this.cut_ratio = cutRatio;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFrame_rate(String frameRate) {
        this.frame_rate = frameRate;
    }

    public void setIcon_url(String iconUrl) {
        this.icon_url = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_comment(String isComment) {
        this.is_comment = isComment;
    }

    public void setMark_txt(String markTxt) {
        this.mark_txt = markTxt;
    }

    /**
     * Stores the caller's list by reference, so later edits to that list also change this model.
     */
    public void setParam_list(List<ParamData> param_list) {
        this.param_list = param_list;
    }

    public void setPay_mode(String payMode) {
        this.pay_mode = payMode;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRemain_count(String remainCount) {
        this.remain_count = remainCount;
    }

    public void setSales_mode(String salesMode) {
        this.sales_mode = salesMode;
    }

    public void setSales_mode_desc(String salesModeDesc) {
        this.sales_mode_desc = salesModeDesc;
    }

    public void setTips_txt(String tipsTxt) {
        this.tips_txt = tipsTxt;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public void setUpload_type(String uploadType) {
        this.upload_type = uploadType;
    }

    public void setVideo_url(String videoUrl) {
        this.video_url = videoUrl;
    }

    /**
     * Key and type pair for one parameter of the offer; Serializable so a serialized
     * FuncSalesModel can include its entries.
     */
    public static class ParamData implements Serializable {
        private String param_key;
        private String param_type;

        public String getParam_key() {
            return param_key;
        }

        public String getParam_type() {
            return param_type;
        }

        public void setParam_key(String param_key) {
            this.param_key = param_key;
        }

        public void setParam_type(String param_type) {
            this.param_type = param_type;
        }
    }

    /**
     * Membership tiers, each with a display label; ordinal() follows declaration order, so
     * inserting a constant shifts the ordinals of those after it.
     */
    public enum VipType {
        VIP_SILVER("银钻"),
        VIP_GOLD("金钻"),
        VIP_BLACK("黑钻"),
        VIP_SUPER("至尊黑钻");

        VipType(String about) {
            this.type_desc = about;
        }

        /**
         * Label set once per constant by the constructor.
         */
        public String type_desc;
    }
}
