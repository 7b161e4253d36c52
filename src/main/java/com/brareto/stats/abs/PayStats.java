/*
 * Declares the payment events: tag and pay-mode clicks and success notices take a String, the
 * standard purchase event and the price event pass named values through MultiParam, and the
 * per-channel success events take none.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.MultiParam;
import com.brareto.stats.anno.MultiParamEvent;
import com.brareto.stats.anno.NoParamEvent;
import com.brareto.stats.anno.SingleParamEvent;

// 支付
public interface PayStats {

    // 点击付费标签
    @SingleParamEvent(value = "Click_VIPPay_Tag")
    void clickVipPayTag(String tagId);

    // 点击支付方式
    @SingleParamEvent(value = "Click_VIPPay_PayMode")
    void clickVipPayMode(String paySource);

    /**
     * Each argument's key comes from its MultiParam string, which differs from the Java name:
     * uidLabel goes under userId, type under item and price under amount.
     */
    @MultiParamEvent(value = "__finish_payment")
    void paySuccessStandard(@MultiParam("userId") String uidLabel, @MultiParam("orderid") String orderId, @MultiParam("item") String type, @MultiParam("amount") String price);

    @SingleParamEvent(value = "Slide_VIPPay_PaySuccess")
    void paySuccessDialogShow(String paySource);

    /**
     * The price is passed as a float under the key price.
     */
    @MultiParamEvent(value = "VIP_Pay_Amount_Num")
    void payByVipPrice(@MultiParam("price") float price);

    @NoParamEvent(value = "isPayWeiXinSucceed")
    void payWechatSuccess();

    @NoParamEvent(value = "isPayAliPaySucceed")
    void payByAliSuccess();

    @NoParamEvent(value = "payOK_MVWaterLogo")
    void payOkMVWaterLogo();

    @SingleParamEvent(value = "Slide_VIPPay_PaySuccess")
    void slideVipPaySuccess(String paySource);

    void slideVipPaySuccessFunction(String paySource);

    @SingleParamEvent(value = "Slide_VIPPay_PaySuccess_Function")
    void oldPaySuccessFunc(String paySource);
}
