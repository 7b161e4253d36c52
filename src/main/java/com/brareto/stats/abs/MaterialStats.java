/*
 * Declares the click events of the material-making screen, each as a method tagged with
 * SingleParamEvent whose value is the event name and whose single String argument is the page.
 * Every method here follows that one shape, so adding an event means adding another annotated
 * one-argument method.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.SingleParamEvent;

// 制作素材页面
public interface MaterialStats {


    @SingleParamEvent(value = "Click_3D_Colorful_Border")
    void click3DColorfulBorder(String page);

    @SingleParamEvent(value = "Click_3DMusic_Record")
    void click3DMusicRecord(String page);

    @SingleParamEvent(value = "Click_3DTheme")
    void click3DTheme(String page);

    @SingleParamEvent(value = "Click_Beat_Note")
    void clickBeatNote(String page);

    @SingleParamEvent(value = "Click_Colorful_Animation")
    void clickColorfulAnimation(String page);

    @SingleParamEvent(value = "Click_Custom_Book_Theme")
    void clickCustomBookTheme(String page);

    @SingleParamEvent(value = "Click_Dissolved_Material")
    void clickDissolvedMaterial(String page);

    @SingleParamEvent(value = "Click_Graphic_Theme")
    void clickGraphicTheme(String page);

    @SingleParamEvent(value = "Click_Karaoke_Material")
    void clickKaraokeMaterial(String page);

    @SingleParamEvent(value = "Click_Story_Label_Text")
    void clickStoryLabelText(String page);

    @SingleParamEvent(value = "Click_Story_Opening_Animation")
    void clickStoryOpeningAnimation(String page);

    @SingleParamEvent(value = "Click_Story_Picture_Material")
    void clickStoryPictureMaterial(String page);

    /**
     * The method name is singular but the event name ends in Styles; the annotation string, not
     * the method name, identifies the event, so it must be kept exactly as written.
     */
    @SingleParamEvent(value = "Click_Story_Title_Styles")
    void clickStoryTitleStyle(String page);

    /**
     * Click_Text_Font is also the event name on RichTextStats.clickTextFont, so both methods carry
     * one shared key.
     */
    @SingleParamEvent(value = "Click_Text_Font")
    void clickTextFont(String page);

    @SingleParamEvent(value = "Click_Video_Material")
    void clickVideoMaterial(String page);

    @SingleParamEvent(value = "Click_Text_Gradient_Text")
    void clickTextGradientText(String page);


    @SingleParamEvent(value = "Click_Video_Cutout_Material")
    void clickVideoCutoutMaterial(String page);


    @SingleParamEvent(value = "Click_Video_Cutout_Sticker")
    void clickVideoCutoutSticker(String page);
}
