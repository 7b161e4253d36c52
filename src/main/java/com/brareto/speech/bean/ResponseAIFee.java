/*
 * Holds fee and sales-mode fields as public strings, including counts that callers must parse
 * themselves.
 */
package com.brareto.speech.bean;

public class ResponseAIFee {

    public String cost_mode;// 扣费类型
    public String cost_mode_desc;// 扣费说明
    public String free_type;// 免费次数类型
    public String free_count_total;// 免费总次数
    public String free_count_day;// 免费日次数
    public String sales_mode;// 售卖模式

    public String sales_mode_desc;// 售卖描述
    public String title;
    public String pay_mode;


}
