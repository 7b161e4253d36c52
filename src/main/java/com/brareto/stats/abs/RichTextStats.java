/*
 * Declares text-editor events with a String page; the font and gradient-text event names are the
 * same ones MaterialStats uses.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.SingleParamEvent;

// 编辑 文本编辑页面
public interface RichTextStats {

    @SingleParamEvent(value = "Click_TextEditor")
    void clickTextEditor(String page);

    @SingleParamEvent(value = "Click_Text_Font")
    void clickTextFont(String page);

    @SingleParamEvent(value = "Click_Text_Gradient_Text")
    void clickTextFradientText(String page);

}
