/*
 * Declares the VIP and retention analytics events as interface methods, each tagged with its event
 * name. Single-parameter events take one string value and no-parameter events take none.
 * Multi-parameter events label every argument with the key given in its @MultiParam annotation, so
 * each argument must stay paired with its key.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.MultiParam;
import com.brareto.stats.anno.MultiParamEvent;
import com.brareto.stats.anno.NoParamEvent;
import com.brareto.stats.anno.SingleParamEvent;

// VIP
public interface VipStats {

    @SingleParamEvent("VIP_Page_Into")
    void enterVip(String type);

    @SingleParamEvent("Slide_VIPPay_PayOK_Function")
    void vipPaySuccess(String type);

    @SingleParamEvent("Slide_VIPPay_PayCancel_Function")
    void vipPayCancel(String type);

    /**
     * Failure reporting reuses the pay-cancel event name with an _N suffix and sends the type and
     * the error code under two separate keys.
     */
    @MultiParamEvent("Slide_VIPPay_PayCancel_Function_N")
    void openVipFailed(@MultiParam("type") String type, @MultiParam("Error_Code") String Error_Code);


    @MultiParamEvent("VIP_Page_RD")
    void buyVip(@MultiParam("from") String from, @MultiParam("Product_ID") String payProductId);

    @MultiParamEvent("VIP_Page_Bought")
    void buyVipSuccess(@MultiParam("from") String from, @MultiParam("Product_ID") String payProductId);

    @SingleParamEvent("VIP_Pay_Amount")
    void payAmount(String amount);

    /**
     * The amount goes out under the key price, while payAmount above sends a bare string under its
     * own event.
     */
    @MultiParamEvent("VIP_Pay_Amount_Num")
    void payAmountNum(@MultiParam("price") String amount);

    @SingleParamEvent("Ret_Type_Display")
    void showRetain(String type);

    @NoParamEvent("Ret_Type_Successful")
    void retainPaySuccess();

    @NoParamEvent("Ret_Type_Failed")
    void retainPayFailed();
    @MultiParamEvent("Slide_VIP_Page_N")
    void vipEntered(@MultiParam("from") String from, @MultiParam("click_type") String clickType,
                    @MultiParam("page_type") String pageType);

    /**
     * Two overloads share the name clickOpenVip: this one takes four labelled values, and the
     * no-argument one below maps to a separate event.
     */
    @MultiParamEvent("Click_Open_Vip_N")
    void clickOpenVip(@MultiParam("from") String from, @MultiParam("click_type") String clickType,
                      @MultiParam("page_type") String pageType , @MultiParam("Open_type") String OpenType);

    @NoParamEvent("Click_VIP_OpenVIP")
    void clickOpenVip();

    @NoParamEvent("Click_VIP_RenewVIP")
    void clickRenewVip();

    @NoParamEvent("Click_VIP_UpgradeVIP")
    void clickUpgradeVip();

    @NoParamEvent("Click_VIP_VipDetails")
    void clickVipDetail();

    /**
     * Price is the only float among these six values; the other five keys carry strings.
     */
    @MultiParamEvent("Click_Open_Vip_Successful_N")
    void openVipSuccess(@MultiParam("from") String from, @MultiParam("click_type") String clickType,
                        @MultiParam("page_type") String pageType, @MultiParam("product") String product,
                        @MultiParam("Open_type") String Open_type, @MultiParam("price") float price);
}
