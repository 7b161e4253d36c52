/*
 * Declares AE template events. Each call on a Stats proxy uploads the annotation's key, and the
 * String argument, if there is one, becomes the single parameter through toString. Uploaders
 * receive the key strings, not the method names, so renaming a method changes nothing, while
 * editing a key changes the reported event.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.NoParamEvent;
import com.brareto.stats.anno.SingleParamEvent;

public interface AEVideoStats {
    /**
     * 模板点击
     */
    @SingleParamEvent("AE_Template_Click_NE")
    void clickAETemplate(String param);

    /**
     * 模板预览
     */
    @SingleParamEvent("AE_Template_Preview_NE")
    void clickPreview(String param);

    /**
     * 模板制作
     */
    @SingleParamEvent("AE_Template_Make_NE")
    void clickMake(String param);

    /**
     * 广告视频点击
     */
    @SingleParamEvent("AE_Template_AD_Click_NE")
    void clickAd(String param);

    /**
     * 会员到账成功
     */
    @SingleParamEvent("AE_Template_Buy_VIP_Success_NE")
    void buyVipSuccess(String param);

    /**
     * 会员到账失败
     */
    @SingleParamEvent("AE_Template_Buy_VIP_Fail_NE")
    void buyVipFailed(String param);

    /**
     * 购买金币消费
     */
    @SingleParamEvent("AE_Template_Buy_Gold_Amount_NE")
    void buyTemplatePayCoin(String param);

    /**
     * 金币购买成功
     */
    @SingleParamEvent("AE_Template_Buy_Gold_Success_NE")
    void buyCoinSuccess(String param);

    /**
     * 模版保存到本地
     */
    @SingleParamEvent("AEl_Template_Save_Loca_NE")
    void clickSaveLocal(String param);

    /**
     * Sent through uploadNoParam, so uploaders get only the key.
     */
    @NoParamEvent("Click_AE_Search")
    void clickAeSearch();

    @SingleParamEvent("Click_AE_Tag")
    void clickAeTag(String param);

    @SingleParamEvent("Click_AE_TopicMore")
    void clickAeTopicMore(String param);

    @SingleParamEvent("Click_AE_Free")
    void clickAeFree(String param);

    @SingleParamEvent("Click_AE_VIP")
    void clickAeVip(String param);

    /**
     * Keys are case-sensitive and this one is uploaded in lower case, exactly as written.
     */
    @SingleParamEvent("click_ae_edit")
    void aeClickDetail(String param);

    @SingleParamEvent("Click_AE_Make_Preview")
    void clickAeMakePreview(String param);

    @SingleParamEvent("Click_AE_Make_Music")
    void clickAeMakeMusic(String param);

    @SingleParamEvent("Click_AE_Preview_Share")
    void clickAePreviewShare(String param);

    /**
     * The key uploaded is Click_AE_Preview_Mode, whatever the method name suggests.
     */
    @SingleParamEvent("Click_AE_Preview_Mode")
    void clickAePreviewShareChannel(String param);

    @SingleParamEvent("Click_AE_Preview_Collect")
    void clickAePreviewCollect(String param);

    @SingleParamEvent("Click_AE_Preview_Feedback")
    void clickAePreviewFeedback(String param);

    @SingleParamEvent("Click_AE_Preview_Next")
    void clickAePreviewNext(String param);

    @SingleParamEvent("Click_AE_Compose_Cover")
    void clickAeComposeCover(String param);

    @SingleParamEvent("Click_AE_Compose_Save")
    void clickAeComposeSave(String param);

    @SingleParamEvent("Click_AE_Compose_SaveShare")
    void clickAeComposeSaveShare(String param);

    /**
     * Declared as a single-param event but takes no argument, so the handler uploads it with a
     * null parameter.
     */
    @SingleParamEvent("Click_AE_Compose_Tiktok")
    void clickAeComposeTiktok();

    /**
     * Key only, through uploadNoParam.
     */
    @NoParamEvent("Click_AE_Collect")
    void clickAeCollect();

    /**
     * The argument's toString becomes the parameter; passing null uploads null.
     */
    @SingleParamEvent("Click_AE_Preview_Template")
    void clickAePreviewTemplate(String param);

}
