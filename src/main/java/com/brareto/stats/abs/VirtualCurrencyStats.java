/*
 * Declares the gold-currency analytics events for the buy-gold screens, gold payment, the my-gold
 * page, payment-type choices and the recharge centre. Each method carries its event name.
 * Single-parameter events pass one string and no-parameter events pass nothing. Multi-parameter
 * events tie each argument to the key in its @MultiParam annotation.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.MultiParam;
import com.brareto.stats.anno.MultiParamEvent;
import com.brareto.stats.anno.NoParamEvent;
import com.brareto.stats.anno.SingleParamEvent;

public interface VirtualCurrencyStats {

    @SingleParamEvent("Display_Buy_Gold")
    void displayBuyGold(String type);

    @SingleParamEvent("Click_Buy_Gold_Buy_now")
    void clickBuyGoldBuyNow(String amount);

    @SingleParamEvent("Display_Buy_Gold_Buy_Success")
    void displayBuyGoldBuySuccess(String amount);

    @SingleParamEvent("Slide_Buy_Gold_Buy_Success")
    void slideBuyGoldBuySuccess(String amount);

    @NoParamEvent("Click_Buy_Gold_Open_Vip")
    void clickBuyGoldOpenVip();

    @NoParamEvent("Click_Buy_Gold_Rule")
    void clickBuyGoldRule();

    @NoParamEvent("Click_Buy_Gold_See_Sds")
    void clickBuyGoldSeeSds();

    /**
     * Sends the amount as a string; goldPayAmountNum below sends a float under the price key
     * instead.
     */
    @SingleParamEvent("Gold_Pay_Amount")
    void goldPayAmount(String amount);

    @SingleParamEvent("Display_Gold_Pay_Pay_Success")
    void displayGoldPaySuccess(String amount);


    @NoParamEvent("Click_Gold_Pay_Pay_Now")
    void clickGoldPayNow();

    @NoParamEvent("Click_Gold_Pay_Open_Vip")
    void clickGoldPayOpenVip();

    @NoParamEvent("Click_Gold_Pay_Rule")
    void clickGoldPayRule();

    @NoParamEvent("Click_My_Gold_My_Bill")
    void clickMyGoldMyBill();

    @NoParamEvent("Click_My_Gold_Bought_AE")
    void clickMyGoldBoughtAE();

    @NoParamEvent("Click_My_Gold_Recharge")
    void clickMyGoldRecharge();

    @NoParamEvent("Click_My_Gold_Customer_Service")
    void clickMyGoldCustomerService();

    @MultiParamEvent("Gold_Pay_Amount_Num")
    void goldPayAmountNum(@MultiParam("price") float price);

    /**
     * Parameter names differ from their keys here: id is sent as from_id and type as gold_type,
     * while price stays a float.
     */
    @MultiParamEvent("Display_Buy_Gold_Buy_Success_N")
    void goldRechargeSuccess(@MultiParam("from") String from , @MultiParam("from_id") String id ,
                             @MultiParam("price") float price , @MultiParam("gold_type") String type);

    /**
     * Payment-type clicks are split into one event per payment service, each carrying a type
     * string.
     */
    @SingleParamEvent("Click_Payment_Types_WeChat_Pay")
    void clickPaymentTypesWechatPay(String type);

    @SingleParamEvent("Click_Payment_Types_Alipay_Pay")
    void clickPaymentTypesAlipayPay(String type);

    @NoParamEvent("Click_Recharge_Centre_Open_Vip")
    void clickRechargeCenterOpenVip();

    /**
     * The recharge centre has its own WeChat and Alipay events, separate from the payment-types
     * events above.
     */
    @SingleParamEvent("Click_Recharge_Centre_WeChat_Pay")
    void clickRechargeCenterWechatPay(String type);

    @SingleParamEvent("Click_Recharge_Centre_Alipay_Pay")
    void clickRechargeCenterAlipayPay(String type);

    @SingleParamEvent("Slide_Recharge_Centre_Buy_Success")
    void slideRechargeCenterBuySuccess(String type);
}
