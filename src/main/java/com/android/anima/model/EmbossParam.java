/*
 * Carries the emboss lighting settings of a text and can be cloned for per-style copies.
 */
package com.android.anima.model;

import java.io.Serializable;

/**
 * Emboss (relief) lighting of a text: light direction (x, y on a circle, z the curve), ambient
 * light, specular spot, blur (strength, 1 = none) and the light angle in degrees.
 */
public class EmbossParam implements Serializable, Cloneable {
    public float[] direction = {0f, 0f, 1f};
    public float light = 0.5f;
    public float specular = 0.5f;
    public float blur = 1.0f;
    public float degree;

    @Override
    public EmbossParam clone() {
        try {
            EmbossParam copy = (EmbossParam) super.clone();
            // The direction array is copied too, since super.clone alone would leave both objects
            // sharing it.
            copy.direction = direction.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            // Not reachable, as the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
