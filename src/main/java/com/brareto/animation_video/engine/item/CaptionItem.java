/*
 * Describes a caption: a timed element holding text plus its styling (font, colour, spacing,
 * shadow, outline, weight, alignment and background), its position and its rotation. It is also a
 * Track of ClipTimeRange entries and carries an id. Its state is written to and read from a
 * CaptionDraft through outputDraft, applyDraft and getDraft, and copy returns another CaptionItem.
 */
package com.brareto.animation_video.engine.item;

import android.graphics.PointF;

import com.brareto.animation_video.engine.Element;
import com.brareto.animation_video.engine.draft.CaptionDraft;
import com.brareto.animation_video.engine.item.base.ClipTimeRange;
import com.brareto.animation_video.engine.item.base.Track;
import com.brareto.animation_video.engine.item.base.TimeRange2;
import com.brareto.animation_video.engine.item.base.TimestampList;
import com.brareto.animation_video.engine.item.layer.TrackLayer;

public interface CaptionItem extends TimeRange2, Element, TimestampList, Track<ClipTimeRange>, Identifiable {

    String getText();

    String getFontName();

    void setFontPath(String fontPath);

    String getFontPath();

    String getFontStyleName();

    /**
     * Family and style are set together as one pair, but are read back separately through
     * getFontFamily and getFontStyleName.
     */
    void setFontPair(String fontFamily, String fontStyle);

    void setAlignment(int alignment);

    int getStrokeWidth();

    void setTextColor(int textColor);

    void setLetterSpacing(float letterSpacing);

    float getLetterSpacing();

    void setLineSpacing(float lineSpacing);

    float getLineSpacing();

    /**
     * Switches the shadow on or off together with its radius. The colour has its own setter, while
     * the dx and dy offsets only have getters here.
     */
    void setShadow(boolean enable, float radius);

    float getShadowRadius();

    void setShadowColor(int shadowColor);

    float getShadowDx();

    float getShadowDy();

    boolean isEnabled();

    void setItalic(boolean italic);

    String getFontFamily();

    void setBackgroundColor(int backgroundColor);

    int getBackgroundColor();

    void setOutlineColorValue(int outline);

    int getOutlineColor();

    void setOutlineWidth(float outlineWidth);

    void setBold(boolean bold);

    void setUnderline(boolean underline);

    void setGlowEnabled(boolean enable);

    float getOutlineWidth();

    void setRowCount(int rowCount);

    int getLineCount();

    void setText(String text);

    void setPair(String id, String layout);

    void setBorderVisible(boolean visible);

    int getTextAlignment();

    /**
     * The style is a TrackLayer that is set and read as a whole object.
     */
    void setStyle(TrackLayer layerList);

    boolean isBold();

    boolean isItalic();

    String getLanguage();

    String getTextStyle();

    TrackLayer getStyle();

    PointF getPosition();

    void setMaxWidth(int maxWidth);

    void setStyleInfo(String paint, String animation);

    CaptionItem copy();

    @Override
    void release();

    /**
     * Both outputDraft and getDraft return a CaptionDraft.
     */
    CaptionDraft outputDraft();

    void applyDraft(CaptionDraft captionDraft);

    CaptionDraft getDraft();

    /**
     * Rotation only has a float setter here.
     */
    void setRotation(float rotate);
}
