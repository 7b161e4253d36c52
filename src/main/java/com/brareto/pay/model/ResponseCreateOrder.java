/*
 * Holds the reply of createChargeCoinOrder in PayInterface. It extends MainBaseResult and lists
 * the order fields the server sends back, such as the prepay id, signature, nonce, amounts and
 * time window.
 */
package com.brareto.pay.model;

import com.brareto.network.template.result.MainBaseResult;

public class ResponseCreateOrder extends MainBaseResult {

    public String appid;
    public String mch_id;
    public String nonce_str;
    public String sign;
    public String result_code;
    public String prepay_id;
    public String trade_type;
    public String prepay_result;
    public String pay_type;
    public String attach;
    public String out_trade_no;
    public String spbill_create_ip;
    /**
     * total_fee is text like every field here, so a caller must parse it before doing any
     * arithmetic.
     */
    public String total_fee;
    public String fee_type;
    public String agreement_data;
    public String time_start;
    public String time_expire;
    public String id;
    public String item_id;
    public String device_info;
    public String body;
    public String detail;
    public String transaction_id;
    public String time_end;
    public String timestamp;
    public String err_code;
    public String err_code_des;
    public String user_id;
}
