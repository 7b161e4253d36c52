/*
 * Declares the story video editor's events, covering subtitles, backgrounds, the opening,
 * stickers, text labels, title animation, themes, recording and music. A click on a panel or
 * toggle is a NoParamEvent method with no argument, while a SingleParamEvent method takes one
 * String such as a tag, style, mode or content; in both cases the annotation value is the event
 * name.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.NoParamEvent;
import com.brareto.stats.anno.SingleParamEvent;

public interface StoryVideoStats {

    @SingleParamEvent(value = "Click_Story_Extract_Subtitles")
    void clickStoryExtractSubtitle(String content);

    @SingleParamEvent(value = "Click_Story_Routine_Background")
    void clickStoryRoutineBackground(String content);

    @SingleParamEvent(value = "Click_Story_Vague_Background")
    void clickStoryVagueBackground(String content);

    @NoParamEvent(value = "Click_Story_Fillet")
    void clickStoryFillet();


    @NoParamEvent(value = "Click_Story_Background")
    void clickStoryBackground();

    @SingleParamEvent(value = "Click_Story_Background_Tag")
    void clickStoryBackgroundTag(String tag);

    /**
     * The event name reads Add_Ubtitles while the method says AddSubtitle, and Editing_Ubtitles
     * likewise stands behind clickStoryEditingSubtitle; the annotation value is the one that names
     * the event.
     */
    @NoParamEvent(value = "Click_Story_Add_Ubtitles")
    void clickStoryAddSubtitle();

    @SingleParamEvent(value = "Click_Story_Subtitle_Style_Tag")
    void clickStorySubtitleStyleTag(String style);

    @NoParamEvent(value = "Click_Story_Editing_Ubtitles")
    void clickStoryEditingSubtitle();

    @NoParamEvent(value = "Click_Story_Subtitle_Effect")
    void clickStorySubtitleEffect();

    /**
     * Effect_Tag and Special_Tag are two separate events that both take a String contentType.
     */
    @SingleParamEvent(value = "Click_Story_Subtitle_Effect_Tag")
    void clickStorySubtitleEffectTag(String contentType);

    @SingleParamEvent(value = "Click_Story_Subtitle_Special_Tag")
    void clickStorySubtitleSpecialTag(String contentType);

    @NoParamEvent(value = "Click_Story_English_Subtitle")
    void clickStoryEnglishSubtitle();

    /**
     * The opening has this no-argument Start click plus Mode, Content and Speed events, each with
     * a String content.
     */
    @NoParamEvent(value = "Click_Story_Start")
    void clickStoryStart();

    @SingleParamEvent(value = "Click_Story_Start_Mode")
    void clickStoryStartMode(String content);

    @SingleParamEvent(value = "Click_Story_Start_Content")
    void clickStoryStartContent(String content);

    @SingleParamEvent(value = "Click_Story_Start_Speed")
    void clickStoryStartSpeed(String content);

    @NoParamEvent(value = "Click_Story_Sticker")
    void clickStorySticker();

    @SingleParamEvent(value = "Click_Story_Sticker_Tag")
    void clickStoryStickerTag(String tag);

    @NoParamEvent(value = "Click_Story_Text_Label")
    void clickStoryTextLabel();

    @SingleParamEvent(value = "Click_Story_Text_Label_Tag")
    void clickStoryTextLabelTag(String tag);

    @NoParamEvent(value = "Click_Story_Title_Animation")
    void clickStoryTitleAnimation();

    /**
     * The same Mode, Admission_Content and Loop_Content trio as in Music3DStats, here under Story
     * names.
     */
    @SingleParamEvent(value = "Click_Story_Title_Animation_Mode")
    void clickStoryTitleAnimationMode(String content);

    @SingleParamEvent(value = "Click_Story_Title_Admission_Content")
    void clickStoryTitleAdmissionContent(String content);

    @SingleParamEvent(value = "Click_Story_Title_Loop_Content")
    void clickStoryTitleLoopContent(String content);

    /**
     * Theme events: a recommend pick with a String, a More click with none, and More_Tag and
     * More_Theme events that each take a String.
     */
    @SingleParamEvent(value = "Click_Story_Theme_Recommend")
    void clickStoryThemeRecommend(String recommend);

    @NoParamEvent(value = "Click_Story_Theme_More")
    void clickStoryThemeMore();

    @SingleParamEvent(value = "Click_Story_Theme_More_Tag")
    void clickStoryThemeMoreTag(String tag);

    @SingleParamEvent(value = "Click_Story_Theme_More_Theme")
    void clickStoryThemeMoreTheme(String theme);

    @NoParamEvent(value = "Click_Story_Record")
    void clickStoryRecord();

    @NoParamEvent(value = "Click_Story_Music")
    void clickStoryMusic();

    @NoParamEvent(value = "Click_Story_Hide_Subtitle")
    void clickStoryHideSubtitle();
}
