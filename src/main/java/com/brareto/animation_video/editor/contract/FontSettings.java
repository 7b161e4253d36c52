/*
 * Declares font controls: reading the font name, choosing a font by FontDTO or by File, both
 * Undoable-marked, and toggling bold, italic and underline, which are not marked.
 */
package com.brareto.animation_video.editor.contract;

import com.brareto.animation_video.annotation.Undoable;
import com.brareto.animation_video.model.FontDTO;

import java.io.File;

public interface FontSettings {

    String getFontName();

    @Undoable
    void setFont(FontDTO font);

    @Undoable
    void setFontFile(File file);

    void setBold(boolean isSelected);

    void setItalic(boolean isSelected);

    void setUnderline(boolean isSelected);

}
