/*
 * Declares four lyrics-editing clicks, each uploaded through uploadNoParam as its key alone.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.NoParamEvent;

public interface EditSubtitleStats {
    @NoParamEvent("Click_Editing_Subtitles_Lyrics_Course")
    void clickLyricsCourse();

    @NoParamEvent("Click_Editing_Subtitles_Lyrics_Edit")
    void clickLyricsEdit();

    @NoParamEvent("Click_Editing_Subtitles_Lyrics_Add")
    void clickLyricsAdd();

    @NoParamEvent("Click_Editing_Subtitles_Lyrics_LineFeed")
    void clickLyricsLinefeed();
}
