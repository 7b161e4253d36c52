// Stand-in for the Meishe SDK: native video engine, not served by any registry; lets the project's code run (keeps state, renders nothing).
package com.meicam.sdk;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

public class NvsCaption extends NvsFx {
    /** Box size of one character at scale 1, used to size the caption box (no font is rendered). */
    private static final float CHAR_WIDTH = 60;
    private static final float LINE_HEIGHT = 80;

    final NvsTransform transform = new NvsTransform();
    private float zValue;
    private String text;
    private boolean verticalLayout;
    private float letterSpacing = 100;

    NvsCaption(String text) {
        this.text = text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setVerticalLayout(boolean vertical) {
        verticalLayout = vertical;
    }

    public boolean getVerticalLayout() {
        return verticalLayout;
    }

    public void setLetterSpacing(float spacing) {
        letterSpacing = spacing;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public void setCaptionTranslation(PointF translation) {
        transform.translationX = translation.x;
        transform.translationY = translation.y;
    }

    public PointF getCaptionTranslation() {
        return new PointF(transform.translationX, transform.translationY);
    }

    public void translateCaption(PointF offset) {
        transform.translationX += offset.x;
        transform.translationY += offset.y;
    }

    public void setScaleX(float scale) {
        transform.scaleX = scale;
    }

    public float getScaleX() {
        return transform.scaleX;
    }

    public void setScaleY(float scale) {
        transform.scaleY = scale;
    }

    public float getScaleY() {
        return transform.scaleY;
    }

    public void scaleCaption(float scaleFactor, PointF anchor) {
        transform.scaleAround(scaleFactor, anchor);
    }

    public void setRotationZ(float angle) {
        transform.rotationZ = angle;
    }

    public float getRotationZ() {
        return transform.rotationZ;
    }

    public void rotateCaption(float angle) {
        transform.rotationZ += angle;
    }

    public void setZValue(float value) {
        zValue = value;
    }

    public float getZValue() {
        return zValue;
    }

    /** Box of the text lines, longest line times character width, before the transform. */
    public RectF getOriginalBoundingRect() {
        String[] lines = (text == null ? "" : text).split("\n", -1);
        int longest = 1;
        for (String line : lines) {
            longest = Math.max(longest, line.length());
        }
        // Every character gets the same box, unlike the SDK, which measures the font, so "iii" and
        // "WWW" are equally wide; "abc" at spacing 100 gives 180 by 80, a rect from (-90, 40) to
        // (90, -40).
        float along = longest * CHAR_WIDTH * letterSpacing / 100f;
        float across = lines.length * LINE_HEIGHT;
        float w = verticalLayout ? across : along;
        float h = verticalLayout ? along : across;
        return new RectF(-w / 2, h / 2, w / 2, -h / 2);
    }

    public List<PointF> getBoundingRectangleVertices() {
        return transform.vertices(getOriginalBoundingRect());
    }
}
