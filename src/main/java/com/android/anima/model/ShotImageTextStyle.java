package com.android.anima.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Style of one rich text (or of one of its words): size, colour, font, border, shadow, shader,
 * spacing and alignment, plus the text itself (photoDesc) and the per-word styles.
 */
public class ShotImageTextStyle implements Serializable {
    public static final String DEFAULT_COLOR = "#ffffff";
    public static final int DEFAULT_SIZE = 40;

    /** Values of {@link #getType()}. */
    public static final class Type {
        public static final String TITLE = "title";

        private Type() {
        }
    }

    private float size = DEFAULT_SIZE;
    private String color = DEFAULT_COLOR;
    private String fontName;
    private String typeFaceFilePath;
    private boolean txtStyleBold;
    private boolean txtStyleItalics;
    private boolean txtStyleUnderline;
    private boolean txtStyleDeleteLine;
    private String borderColor;
    private float borderWidth = 6f;
    /** "1" centre, "2" left, "3" right. */
    private String align;
    private String verticalAlign;
    private float lineSpaceAdd;
    private float letterSpace;
    private String shadowColor;
    private String shadowType;
    private float shadowAlpha = 1f;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private String shaderPath;
    private String photoDesc;
    private String type;
    private List<ShotImageTextStyle> wordStyles;

    /** Copies the look, not the text nor the word styles. */
    public void cloneValue(ShotImageTextStyle s) {
        size = s.size;
        color = s.color;
        fontName = s.fontName;
        typeFaceFilePath = s.typeFaceFilePath;
        txtStyleBold = s.txtStyleBold;
        txtStyleItalics = s.txtStyleItalics;
        txtStyleUnderline = s.txtStyleUnderline;
        txtStyleDeleteLine = s.txtStyleDeleteLine;
        borderColor = s.borderColor;
        borderWidth = s.borderWidth;
        align = s.align;
        verticalAlign = s.verticalAlign;
        lineSpaceAdd = s.lineSpaceAdd;
        letterSpace = s.letterSpace;
        shadowColor = s.shadowColor;
        shadowType = s.shadowType;
        shadowAlpha = s.shadowAlpha;
        shadowRadius = s.shadowRadius;
        shadowDx = s.shadowDx;
        shadowDy = s.shadowDy;
        shaderPath = s.shaderPath;
        type = s.type;
    }

    /** Full copy; with isClonePrivate also the text and a deep copy of the word styles. */
    public void cloneValue(ShotImageTextStyle s, boolean isClonePrivate) {
        if (s == null) {
            return;
        }
        cloneValue(s);
        if (isClonePrivate) {
            photoDesc = s.photoDesc;
            wordStyles = new ArrayList<>();
            if (s.wordStyles != null) {
                for (ShotImageTextStyle w : s.wordStyles) {
                    ShotImageTextStyle c = new ShotImageTextStyle();
                    c.cloneValue(w);
                    wordStyles.add(c);
                }
            }
        }
    }

    /** Style of the index-th character: its word style when there is one for every character. */
    public ShotImageTextStyle styleAt(int index) {
        if (wordStyles != null && photoDesc != null && wordStyles.size() == photoDesc.length()
                && index < wordStyles.size() && wordStyles.get(index) != null) {
            return wordStyles.get(index);
        }
        return this;
    }

    public float getSize() { return size; }
    public void setSize(float size) { this.size = size; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getFontName() { return fontName; }
    public void setFontName(String fontName) { this.fontName = fontName; }
    public String getTypeFaceFilePath() { return typeFaceFilePath; }
    public void setTypeFaceFilePath(String typeFaceFilePath) { this.typeFaceFilePath = typeFaceFilePath; }
    public boolean isTxtStyleBold() { return txtStyleBold; }
    public void setTxtStyleBold(boolean txtStyleBold) { this.txtStyleBold = txtStyleBold; }
    public boolean isTxtStyleItalics() { return txtStyleItalics; }
    public void setTxtStyleItalics(boolean txtStyleItalics) { this.txtStyleItalics = txtStyleItalics; }
    public boolean isTxtStyleUnderline() { return txtStyleUnderline; }
    public void setTxtStyleUnderline(boolean txtStyleUnderline) { this.txtStyleUnderline = txtStyleUnderline; }
    public boolean isTxtStyleDeleteLine() { return txtStyleDeleteLine; }
    public void setTxtStyleDeleteLine(boolean txtStyleDeleteLine) { this.txtStyleDeleteLine = txtStyleDeleteLine; }
    public String getBorderColor() { return borderColor; }
    public void setBorderColor(String borderColor) { this.borderColor = borderColor; }
    public float getBorderWidth() { return borderWidth; }
    public void setBorderWidth(float borderWidth) { this.borderWidth = borderWidth; }
    public String getAlign() { return align; }
    public void setAlign(String align) { this.align = align; }
    public String getVerticalAlign() { return verticalAlign; }
    public void setVerticalAlign(String verticalAlign) { this.verticalAlign = verticalAlign; }
    public float getLineSpaceAdd() { return lineSpaceAdd; }
    public void setLineSpaceAdd(float lineSpaceAdd) { this.lineSpaceAdd = lineSpaceAdd; }
    public float getLetterSpace() { return letterSpace; }
    public void setLetterSpace(float letterSpace) { this.letterSpace = letterSpace; }
    public String getShadowColor() { return shadowColor; }
    public void setShadowColor(String shadowColor) { this.shadowColor = shadowColor; }
    public String getShadowType() { return shadowType; }
    public void setShadowType(String shadowType) { this.shadowType = shadowType; }
    public float getShadowAlpha() { return shadowAlpha; }
    public void setShadowAlpha(float shadowAlpha) { this.shadowAlpha = shadowAlpha; }
    public float getShadowRadius() { return shadowRadius; }
    public void setShadowRadius(float shadowRadius) { this.shadowRadius = shadowRadius; }
    public float getShadowDx() { return shadowDx; }
    public void setShadowDx(float shadowDx) { this.shadowDx = shadowDx; }
    public float getShadowDy() { return shadowDy; }
    public void setShadowDy(float shadowDy) { this.shadowDy = shadowDy; }
    public String getShaderPath() { return shaderPath; }
    public void setShaderPath(String shaderPath) { this.shaderPath = shaderPath; }
    public String getPhotoDesc() { return photoDesc; }
    public void setPhotoDesc(String photoDesc) { this.photoDesc = photoDesc; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public List<ShotImageTextStyle> getWordStyles() { return wordStyles; }
    public void setWordStyles(List<ShotImageTextStyle> wordStyles) { this.wordStyles = wordStyles; }
}
