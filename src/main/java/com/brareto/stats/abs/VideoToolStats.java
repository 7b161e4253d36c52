/*
 * Declares hot tool events, all with one String argument and the _NE suffix, covering preview,
 * local save, tool clicks, gold purchases, and the VIP upgrade, success, amount and failure
 * events.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.SingleParamEvent;

public interface VideoToolStats {

    @SingleParamEvent(value = "Hot_Tools_Preview_NE")
    void clickPreview(String func);

    @SingleParamEvent(value = "Hot_Tools_Save_Local_NE")
    void clickSaveLocal(String func);

    @SingleParamEvent(value = "Hot_Tools_Click_NE")
    void clickSomeTool(String func);

    @SingleParamEvent(value = "Hot_Tools_Buy_Gold_Amount_NE")
    void useGoldPay(String func);

    @SingleParamEvent(value = "Hot_Tools_Buy_Gold_Success_NE")
    void buyGoldSuccessFee(String func);

    @SingleParamEvent(value = "Hot_Tools_UPVIP_Click_NE")
    void clickBuyVip(String func);

    @SingleParamEvent(value = "Hot_Tools_Buy_VIP_Success_NE")
    void buyVipSuccess(String messsage);

    /**
     * Unlike VideoFunctionStats, the VIP amount event here takes a single String rather than a
     * float fee.
     */
    @SingleParamEvent(value = "Hot_Tools_Buy_VIP_Amount_NE")
    void buyVipSuccessFee(String messsage);

    @SingleParamEvent(value = "Hot_Tools_Buy_VIP_Fail_NE")
    void buyVipFailed(String messsage);
}
