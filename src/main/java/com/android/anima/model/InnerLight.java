/*
 * Holds the inner glow settings of a text and can be cloned for per-style copies.
 */
package com.android.anima.model;

import android.graphics.Color;

import java.io.Serializable;

/**
 * Inner glow of a text: colour, blur radius and offsets (-1..1 of the glyph size).
 */
public class InnerLight implements Serializable, Cloneable {
    public int color = Color.WHITE;
    public float blurRadius;
    public float xOffset;
    public float yOffset;

    @Override
    public InnerLight clone() {
        try {
            // A field-by-field copy is a full copy here, as every field is a primitive.
            return (InnerLight) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
