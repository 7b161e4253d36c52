/*
 * Declares the click events of the user's own home page, each named by its annotation value; most
 * take no argument, and only the QQ group and VIP icon events take a String page.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.NoParamEvent;
import com.brareto.stats.anno.SingleParamEvent;

/**
 * 我的首页
 */
public interface MyHomePageStats {

    @NoParamEvent(value = "Click_My_Page_Gold")
    void clickMyPageGold();

    @SingleParamEvent(value = "Click_My_Page_QQ_Group")
    void clickMyPageQQGroup(String page);

    @NoParamEvent(value = "Click_My_Page_Attention")
    void clickMyPageAttention();

    /**
     * The method name reads Fun while the event name reads Fan; the annotation value is what
     * identifies the event.
     */
    @NoParamEvent(value = "Click_My_Page_Fan")
    void clickMyPageFun();

    @NoParamEvent(value = "Click_My_Page_Data")
    void clickMyPageData();

    @NoParamEvent(value = "Click_My_Page_News")
    void clickMyPageNews();

    @NoParamEvent(value = "Click_My_Page_Works")
    void clickMyPageWorks();

    @NoParamEvent(value = "Click_My_Page_Draft_Box")
    void clickMyPageDraftBox();

    @NoParamEvent(value = "Click_My_Page_Copy_Id")
    void clickMyPageCopyId();


    /**
     * The event name ends in VIP_Page though the method name refers to a VIP center.
     */
    @NoParamEvent(value = "Click_My_Page_VIP_Page")
    void clickMyPageVipCenter();


    @NoParamEvent(value = "Click_My_Page_Service")
    void clickMyPageService();

    @NoParamEvent(value = "Click_My_Page_Feedback")
    void clickMyPageFeedback();

    @SingleParamEvent(value = "Click_My_Page_Vip_Icon")
    void clickMyPageVipIcon(String page);


    @NoParamEvent(value = "Click_My_Page_Video_Watermark")
    void clickMyPageVideoWatermark();

    @NoParamEvent(value = "Click_My_Page_Video_Account_Binding")
    void clickMyPageVideoAccountBinding();

}
