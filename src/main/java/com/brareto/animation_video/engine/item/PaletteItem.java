/*
 * Describes a timed colour adjustment with an id and five float settings (tint, brightness,
 * sharpness, saturation and contrast), each with its own getter and setter, saved and restored as
 * a PaletteDraft.
 */
package com.brareto.animation_video.engine.item;

import com.brareto.animation_video.engine.draft.PaletteDraft;
import com.brareto.animation_video.engine.item.base.TimeRange2;

public interface PaletteItem extends TimeRange2, Identifiable {

    float getTint();

    void setTint(float tint);

    float getBrightness();

    void setBrightness(float brightness);

    float getSharpness();

    void setSharpness(float sharpness);

    float getSaturation();

    void setSaturation(float saturation);

    float getContrast();

    void setContrast(float contrast);

    void release();

    PaletteDraft outputDraft();

    void applyDraft(PaletteDraft paletteDraft);
}
