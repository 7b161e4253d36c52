/*
 * Declares the cutout screen's events: the type choice and the marketing entry on the save page
 * carry one String page argument, while closing that offer, returning and saving locally carry
 * none.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.NoParamEvent;
import com.brareto.stats.anno.SingleParamEvent;

/**
 * 抠像
 */
public interface MattingStats {


    @SingleParamEvent(value = "Click_Cutout_Types")
    void clickEditType(String page);


    @SingleParamEvent(value = "Click_Cutout_Save_Marketing_Function")
    void clickSaveMarketing(String page);


    @NoParamEvent(value = "Click_Cutout_Save_Marketing_Shut_Down")
    void clickSaveCloseMarketing();

    @NoParamEvent(value = "Click_Cutout_Save_Page_Return")
    void clickSaveFinish();


    @NoParamEvent(value = "Click_Cutout_Save_Page_Save_Local")
    void clickSaveLocal();
}
