/*
 * Declares video function events, all with the _NE suffix; most take one String naming the
 * function or a message, and the fee event sends a name together with a float revenue.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.MultiParam;
import com.brareto.stats.anno.MultiParamEvent;
import com.brareto.stats.anno.SingleParamEvent;

public interface VideoFunctionStats {

    @SingleParamEvent(value = "Video_Function_Preview_NE")
    void clickPreview(String func);

    @SingleParamEvent(value = "Video_Function_DelWT_Click_NE")
    void clickCloseWaterMark(String func);

    @SingleParamEvent(value = "Video_Function_Share_NE")
    void clickShareTiktok(String func);

    @SingleParamEvent(value = "Video_Function_Save_Local_NE")
    void clickSaveLocal(String func);

    @SingleParamEvent(value = "Video_Function_Buy_VIP_Success_NE")
    void paySuccess(String message);

    /**
     * The fee is passed as a float under the key revenue and the name under the key name, as set
     * by each MultiParam string.
     */
    @MultiParamEvent(value = "Video_Function_Buy_VIP_Amount_NE")
    void paySuccessFee(@MultiParam("name") String name, @MultiParam("revenue") float fee);

    @SingleParamEvent(value = "Video_Function_Buy_VIP_Fail_NE")
    void payFailed(String message);

    @SingleParamEvent(value = "Video_Function_UPVIP_Click_NE")
    void clickUpVip(String func);

    @SingleParamEvent(value = "Video_Function_Click_NE")
    void clickSomeVideoFunction(String func);

}
