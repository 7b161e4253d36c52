/*
 * Declares the 3D props GIF events for synthesis, GIF and MP4 saving, preview, label and make
 * clicks, each tagged SingleParamEvent with one String page argument.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.SingleParamEvent;

public interface ThreeDimensionsMaterialStats {
    @SingleParamEvent(value = "Click_3DPropsGIF_Synthesis")
    void click3DPropsGifSynthesis(String page);

    @SingleParamEvent(value = "Click_3DPropsGIF_GIFSave")
    void click3DPropsGifSave(String page);

    /**
     * MP4 saving has its own event name, MP4Save, separate from GIFSave.
     */
    @SingleParamEvent(value = "Click_3DPropsGIF_MP4Save")
    void click3DPropsGifMp4Save(String page);

    @SingleParamEvent(value = "Click_3DPropsGIF_Preview")
    void click3DPropsGifPreview(String page);

    @SingleParamEvent(value = "Click_3DPropsGIF_Label")
    void click3DPropsGifLabel(String page);

    @SingleParamEvent(value = "Click_3DPropsGIF_Make")
    void click3DPropsGifMake(String page);
}
