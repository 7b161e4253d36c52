/*
 * Declares the events of the 3D music editor, covering lyrics, background, frame, theme, title
 * animation and guide clicks, each named by its annotation value. NoParamEvent methods mark a
 * click on a panel or button with no argument, and SingleParamEvent methods take a String content
 * argument that goes with the event.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.NoParamEvent;
import com.brareto.stats.anno.SingleParamEvent;

public interface Music3DStats {

    @NoParamEvent(value = "Click_3DMusic_Add_Lyrics")
    void clickAddLyrics();

    @NoParamEvent(value = "Click_3DMusic_Background")
    void clickBackground();

    @SingleParamEvent(value = "Click_3DMusic_Background_Flicker")
    void clickBackgroundFlicker(String content);

    @SingleParamEvent(value = "Click_3DMusic_Background_Choice")
    void clickBackgroundChoice(String content);

    @SingleParamEvent(value = "Click_3DMusic_Background_Zoom")
    void clickBackgroundZoom(String content);

    @SingleParamEvent(value = "Click_3DMusic_Background_ZoomSpeed")
    void clickBackgroundZoomSpeed(String content);

    @NoParamEvent(value = "Click_3DMusic_Edit_Lyrics")
    void clickEditLyrics();

    @NoParamEvent(value = "Click_3DMusic_Frame")
    void clickFrame();

    @SingleParamEvent(value = "Click_3DMusic_Hide_Theme")
    void clickHideTheme(String content);


    @NoParamEvent(value = "Click_3DMusic_Music")
    void clickMusic();


    @NoParamEvent(value = "Click_3DMusic_Surround")
    void clickSurround();


    @NoParamEvent(value = "Click_3DMusic_Theme")
    void clickTheme();


    /**
     * Lyric animation has this no-argument click, Tag and Number events that take a String, and
     * Shadow and Spot events that take none.
     */
    @NoParamEvent(value = "Click_3DMusic_Lyric_Animation")
    void clickLyricAnimation();

    @SingleParamEvent(value = "Click_3DMusic_Theme_Themes")
    void clickThemeStore();

    @SingleParamEvent(value = "Click_3DMusic_Lyric_Animation_Tag")
    void clickLyricAnimationTag(String content);


    @NoParamEvent(value = "Click_3DMusic_Lyric_Animation_Shadow")
    void clickLyricAnimationShadow();

    @NoParamEvent(value = "Click_3DMusic_Lyric_Animation_Spot")
    void clickLyricAnimationSpot();

    @SingleParamEvent(value = "Click_3DMusic_Lyric_Animation_Number")
    void clickLyricAnimationNumber(String content);

    @SingleParamEvent(value = "Click_3DMusic_Background_Tag")
    void clickBackgroundTag(String content);

    @SingleParamEvent(value = "Click_3DMusic_Theme_Tag")
    void clickThemeTag(String content);

    /**
     * Mode, Admission_Content and Loop_Content are three distinct events, each with its own String
     * argument; StoryVideoStats declares the same trio under Story names.
     */
    @SingleParamEvent(value = "Click_3DMusic_Title_Animation_Mode")
    void clickTitleAnimationMode(String content);

    @NoParamEvent(value = "Click_3DMusic_Title_Animation")
    void clickTitleAnimation();


    @SingleParamEvent(value = "Click_3DMusic_Title_Admission_Content")
    void clickTitleAdmissionContent(String content);

    @SingleParamEvent(value = "Click_3DMusic_Title_Loop_Content")
    void clickTitleLoopContent(String content);

    @NoParamEvent(value = "Click_3DMusic_Title_Animation_Add")
    void clickTitleAnimationAdd();

    /**
     * The event name speaks of Course_Content while the method is called clickGuide; the
     * annotation value is the key that identifies it.
     */
    @NoParamEvent(value = "Click_3DMusic_Course_Content")
    void clickGuide();
}
