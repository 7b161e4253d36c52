/*
 * Lists the material-square click events as interface methods whose annotation value is the event
 * name; SingleParamEvent methods take one String page and NoParamEvent methods take none.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.NoParamEvent;
import com.brareto.stats.anno.SingleParamEvent;

/**
 * 素材广场
 */
public interface MaterialSquareStats {

    /**
     * The event name ends in Download_Follow although the method name says only Follow; the
     * annotation string is what names the event.
     */
    @SingleParamEvent(value = "Click_Material_Square_Download_Follow")
    void clickMaterialSquareFollow(String page);

    @NoParamEvent(value = "Click_Material_Square_Search")
    void clickMaterialSquareSearch();

    @NoParamEvent(value = "Click_Material_Square_Send")
    void clickMaterialSquareSend();

    @SingleParamEvent(value = "Click_Material_Square_Banner")
    void clickMaterialSquareBanner(String page);

    @SingleParamEvent(value = "Click_Material_Square_Tag")
    void clickMaterialSquareTag(String page);

    @SingleParamEvent(value = "Click_Material_Square_Download_Material")
    void clickMaterialSquareDownloadMaterial(String page);

    @SingleParamEvent(value = "Click_Material_Square_Download")
    void clickMaterialSquareDownload(String page);

    @SingleParamEvent(value = "Click_Material_Square_Material")
    void clickMaterialSquareMaterial(String page);
}
