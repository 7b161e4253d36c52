// Stand-in for the Meishe SDK: native video engine, not served by any registry; lets the project's code run (keeps state, renders nothing).
package com.meicam.sdk;

import android.graphics.PointF;

public class NvsTrackCaption extends NvsCaption {
    private long inPoint;
    private long outPoint;
    private String captionStylePackageId;
    private String contextPackageId;
    private String rendererPackageId;
    private String animationPackageId;
    private String inAnimationPackageId;
    private String outAnimationPackageId;
    private int animationPeriod;
    private int inAnimationDuration;
    private int outAnimationDuration;
    private NvsColor textColor = new NvsColor(1, 1, 1, 1);
    private NvsColor backgroundColor = new NvsColor(0, 0, 0, 0);
    private NvsColor outlineColor = new NvsColor(0, 0, 0, 1);
    private NvsColor shadowColor = new NvsColor(0, 0, 0, 0.5f);
    private boolean drawOutline;
    private float outlineWidth;
    private boolean drawShadow;
    private PointF shadowOffset = new PointF();
    private float shadowFeather;
    private String fontFilePath = "";
    private int textAlignment;
    private boolean bold;
    private boolean italic;

    NvsTrackCaption(String text, long inPoint, long duration) {
        super(text);
        this.inPoint = inPoint;
        this.outPoint = inPoint + duration;
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public long changeInPoint(long newInPoint) {
        if (newInPoint < outPoint) {
            inPoint = Math.max(0, newInPoint);
        }
        return inPoint;
    }

    public long changeOutPoint(long newOutPoint) {
        if (newOutPoint > inPoint) {
            outPoint = newOutPoint;
        }
        return outPoint;
    }

    public void movePosition(long offset) {
        long shift = Math.max(offset, -inPoint);
        inPoint += shift;
        outPoint += shift;
    }

    public boolean applyCaptionStyle(String packageId) {
        captionStylePackageId = packageId;
        return true;
    }

    public String getCaptionStylePackageId() {
        return captionStylePackageId;
    }

    public boolean applyModularCaptionContext(String packageId) {
        contextPackageId = packageId;
        return true;
    }

    public String getModularCaptionContextPackageId() {
        return contextPackageId;
    }

    public boolean applyModularCaptionRenderer(String packageId) {
        rendererPackageId = packageId;
        return true;
    }

    public String getModularCaptionRendererPackageId() {
        return rendererPackageId;
    }

    public boolean applyModularCaptionAnimation(String packageId) {
        animationPackageId = packageId;
        return true;
    }

    public String getModularCaptionAnimationPackageId() {
        return animationPackageId;
    }

    public boolean applyModularCaptionInAnimation(String packageId) {
        inAnimationPackageId = packageId;
        return true;
    }

    public String getModularCaptionInAnimationPackageId() {
        return inAnimationPackageId;
    }

    public boolean applyModularCaptionOutAnimation(String packageId) {
        outAnimationPackageId = packageId;
        return true;
    }

    public String getModularCaptionOutAnimationPackageId() {
        return outAnimationPackageId;
    }

    public void setModularCaptionAnimationPeroid(int period) {
        animationPeriod = period;
    }

    public int getModularCaptionAnimationPeroid() {
        return animationPeriod;
    }

    public void setModularCaptionInAnimationDuration(int duration) {
        inAnimationDuration = duration;
    }

    public int getModularCaptionInAnimationDuration() {
        return inAnimationDuration;
    }

    public void setModularCaptionOutAnimationDuration(int duration) {
        outAnimationDuration = duration;
    }

    public int getModularCaptionOutAnimationDuration() {
        return outAnimationDuration;
    }

    public void setTextColor(NvsColor color) {
        textColor = color;
    }

    public NvsColor getTextColor() {
        return textColor;
    }

    public void setBackgroundColor(NvsColor color) {
        backgroundColor = color;
    }

    public NvsColor getBackgroundColor() {
        return backgroundColor;
    }

    public void setDrawOutline(boolean draw) {
        drawOutline = draw;
    }

    public boolean getDrawOutline() {
        return drawOutline;
    }

    public void setOutlineColor(NvsColor color) {
        outlineColor = color;
    }

    public NvsColor getOutlineColor() {
        return outlineColor;
    }

    public void setOutlineWidth(float width) {
        outlineWidth = width;
    }

    public float getOutlineWidth() {
        return outlineWidth;
    }

    public void setDrawShadow(boolean draw) {
        drawShadow = draw;
    }

    public boolean getDrawShadow() {
        return drawShadow;
    }

    public void setShadowColor(NvsColor color) {
        shadowColor = color;
    }

    public NvsColor getShadowColor() {
        return shadowColor;
    }

    public void setShadowOffset(PointF offset) {
        shadowOffset = offset;
    }

    public PointF getShadowOffset() {
        return shadowOffset;
    }

    public void setShadowFeather(float feather) {
        shadowFeather = feather;
    }

    public float getShadowFeather() {
        return shadowFeather;
    }

    public void setFontByFilePath(String fontFilePath) {
        this.fontFilePath = fontFilePath;
    }

    public String getFontFilePath() {
        return fontFilePath;
    }

    public void setTextAlignment(int alignment) {
        textAlignment = alignment;
    }

    public int getTextAlignment() {
        return textAlignment;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }
}
