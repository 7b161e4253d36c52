/*
 * Declares duration-trim events: the edit-video and confirm clicks take no argument, while the
 * time tag and cut strip events take a String time.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.NoParamEvent;
import com.brareto.stats.anno.SingleParamEvent;

// 时长裁剪
public interface VideoDurationTrimStats {

    @NoParamEvent(value = "Click_VideoClip_Edit_Video")
    void clickVideoClipEditVideo();

    @SingleParamEvent(value = "Click_VideoClip_TimeTag")
    void clickVideoClipTimeTag(String time);

    @SingleParamEvent(value = "Click_VideoClip_CutStrip")
    void clickVideoClipCutStrip(String time);

    @NoParamEvent(value = "Click_VideoClip_Determine")
    void clickVideoClipDetermine();
}
