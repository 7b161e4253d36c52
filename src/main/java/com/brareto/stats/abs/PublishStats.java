/*
 * Declares the export screen's click events for saving, sharing to TikTok, saving and sharing, and
 * the cover, each with one String page argument.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.SingleParamEvent;

/**
 * 合成导出
 */
public interface PublishStats {

    @SingleParamEvent(value = "Click_Function_Compose_Save")
    void clickSaveLocal(String page);

    @SingleParamEvent(value = "Click_Function_Compose_Tiktok")
    void clickTiktok(String page);

    @SingleParamEvent(value = "Click_Function_Compose_SaveShare")
    void clickSaveAndShare(String page);

    @SingleParamEvent(value = "Click_Function_Compose_Cover")
    void clickCover(String page);

}
