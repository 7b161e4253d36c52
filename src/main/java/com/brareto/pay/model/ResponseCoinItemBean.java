package com.brareto.pay.model;

/**
 * Description:  接口bean --> 前端模型
 */
public class ResponseCoinItemBean {

    /**
     * Every field is kept as the raw string from coinItems, so price and amount must be parsed
     * before any arithmetic.
     */
    public String id;           // 套餐id
    public String price;        // 价格
    public String price_o;      // 价格（旧）
    public String promotion_desc;// 活动描述
    public String title;        // 标题
    public String desc;         // 描述1
    public String type;         // 标签
    public String desc2;        // 描述2
    public String amount;
}
