/*
 * Holds every setting of one rich text's look, its text, and optional per-character styles that
 * are instances of this same class. Copies come in three strengths: cloneValue(s) takes the look,
 * cloneValue(s, true) adds the text and fresh copies of the word style lists, and cloneSimpleStyle
 * takes only colour, border and shadow. Emboss and inner light settings are cloned rather than
 * shared, and styleAt resolves the style of one character, falling back to the whole text's style.
 */
package com.android.anima.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Style of one rich text (or of one of its words): size, colour, font, border, shadow, shader,
 * spacing and alignment, plus the text itself (photoDesc) and the per-word styles.
 */
public class ShotImageTextStyle implements Serializable {
    /**
     * Fill colour and size of a new style; cloneValue overwrites both with the source's values.
     */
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
    /**
     * The border width starts at 6 even though no border colour is set by default.
     */
    private float borderWidth = 6f;
    /** "1" centre, "2" left, "3" right. */
    private String align;
    private String verticalAlign;
    /**
     * Line spacing and letter spacing hold slider values; see the conversion helpers below.
     */
    private float lineSpaceAdd;
    private float letterSpace;
    private String shadowColor;
    private String shadowType;
    /**
     * The shadow alpha defaults to 1 while the radius and offsets default to 0.
     */
    private float shadowAlpha = 1f;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private String shaderPath;
    private String photoDesc;
    private String type;
    /**
     * Per-character styles; styleAt uses them only when there is exactly one per character of
     * photoDesc.
     */
    private List<ShotImageTextStyle> wordStyles;
    // Set by the rich text editor: font file name and URL, gradient and border images, effects.
    private String typeface;
    private String typeFaceUrl;
    private String shaderType;
    private String borderShaderImg;
    private String borderType;
    private String txtBgColor;
    private String gradientItemJson;
    private boolean localGradient;
    private boolean hasOneWordEdit;
    private EmbossParam embossParam;
    private InnerLight innerLight;
    /**
     * Public, unlike the other fields, and copied only by the two-argument cloneValue.
     */
    public String englishTxt;
    private List<ShotImageTextStyle> englishWordStyles;
    /**
     * Holds simple-style copies only; setLocalArrStyles stores null rather than an empty list.
     */
    private ArrayList<ShotImageTextStyle> localArrStyles;

    /** Copies the look, not the text nor the word styles. */
    public void cloneValue(ShotImageTextStyle s) {
        // s must not be null here; the two-argument form checks for null before calling this. The
        // text, its English version, the one-word-edit flag and all word style lists are left as
        // they were.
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
        // type counts as part of the look and is copied with it.
        type = s.type;
        typeface = s.typeface;
        typeFaceUrl = s.typeFaceUrl;
        shaderType = s.shaderType;
        borderShaderImg = s.borderShaderImg;
        borderType = s.borderType;
        txtBgColor = s.txtBgColor;
        gradientItemJson = s.gradientItemJson;
        localGradient = s.localGradient;
        // Emboss and inner light are cloned, so editing the copy's lighting never changes the
        // source; the other copied fields are strings, numbers and booleans, which need no
        // copying.
        embossParam = s.embossParam == null ? null : s.embossParam.clone();
        innerLight = s.innerLight == null ? null : s.innerLight.clone();
    }

    /** Full copy; with isClonePrivate also the text and a deep copy of the word styles. */
    public void cloneValue(ShotImageTextStyle s, boolean isClonePrivate) {
        // A null source leaves this style untouched.
        if (s == null) {
            return;
        }
        cloneValue(s);
        if (isClonePrivate) {
            // The text and word-level edits are copied only when asked for.
            photoDesc = s.photoDesc;
            englishTxt = s.englishTxt;
            hasOneWordEdit = s.hasOneWordEdit;
            // copyOf returns a list even for a null source, so englishWordStyles ends up as a
            // list, never null.
            englishWordStyles = copyOf(s.englishWordStyles);
            // Goes through the setter, so only the colour, border and shadow of each item are
            // kept, and an empty source list becomes null.
            setLocalArrStyles(s.localArrStyles);
            // A new list is made even when the source has none, so the copy ends with an empty
            // word style list; each word style keeps only its look, and its own text and nested
            // word styles are dropped.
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

    /**
     * Copies the look of each style into a new object; a null list gives an empty one.
     */
    private static List<ShotImageTextStyle> copyOf(List<ShotImageTextStyle> styles) {
        List<ShotImageTextStyle> copy = new ArrayList<>();
        if (styles != null) {
            for (ShotImageTextStyle w : styles) {
                ShotImageTextStyle c = new ShotImageTextStyle();
                c.cloneValue(w);
                copy.add(c);
            }
        }
        return copy;
    }

    /** Style of the index-th character: its word style when there is one for every character. */
    public ShotImageTextStyle styleAt(int index) {
        // Word styles apply only when their count equals the text length: for "abc" with three
        // word styles, index 1 gets the second one, while with two word styles every index gets
        // this style. A null entry also falls back to this style, and index must not be negative.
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
    /**
     * Replacing the text leaves wordStyles alone, so a change of length can make styleAt stop
     * using them.
     */
    public void setPhotoDesc(String photoDesc) { this.photoDesc = photoDesc; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public List<ShotImageTextStyle> getWordStyles() { return wordStyles; }
    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setWordStyles(List<ShotImageTextStyle> wordStyles) { this.wordStyles = wordStyles; }

    /** Copies only the colour, border and shadow (the look of a gradient preset). */
    public void cloneSimpleStyle(ShotImageTextStyle s) {
        // Size, font, alignment, spacing, text and shader path are left as they were; s must not
        // be null.
        color = s.color;
        borderColor = s.borderColor;
        borderWidth = s.borderWidth;
        borderShaderImg = s.borderShaderImg;
        borderType = s.borderType;
        shadowColor = s.shadowColor;
        shadowType = s.shadowType;
        shadowAlpha = s.shadowAlpha;
        shadowRadius = s.shadowRadius;
        shadowDx = s.shadowDx;
        shadowDy = s.shadowDy;
        localGradient = s.localGradient;
    }

    /** Line spacing is kept in the unit of the editor's slider (0..100). */
    public static int rowSpaceValueToPercent(float value) {
        // The stored value already is the slider value, so the conversion is only rounding: 12.6
        // gives 13, and converting back gives 13.0.
        return Math.round(value);
    }

    public static float rowSpacePercentToValue(int percent) {
        // Returns the slider value unchanged, as a float.
        return percent;
    }

    /** Letter spacing is kept in the unit of the editor's slider (0..100). */
    public static int letterSpaceValueToPercent(float value) {
        // Rounds the same way as line spacing: 49.5 gives 50.
        return Math.round(value);
    }

    public static float letterSpacePercentToValue(int percent) {
        return percent;
    }

    public String getTypeface() { return typeface; }
    public void setTypeface(String typeface) { this.typeface = typeface; }
    public String getTypeFaceUrl() { return typeFaceUrl; }
    public void setTypeFaceUrl(String typeFaceUrl) { this.typeFaceUrl = typeFaceUrl; }
    public String getShaderType() { return shaderType; }
    public void setShaderType(String shaderType) { this.shaderType = shaderType; }
    public String getBorderShaderImg() { return borderShaderImg; }
    public void setBorderShaderImg(String borderShaderImg) { this.borderShaderImg = borderShaderImg; }
    public String getBorderType() { return borderType; }
    public void setBorderType(String borderType) { this.borderType = borderType; }
    public String getTxtBgColor() { return txtBgColor; }
    public void setTxtBgColor(String txtBgColor) { this.txtBgColor = txtBgColor; }
    public String getGradientItemJson() { return gradientItemJson; }
    public void setGradientItemJson(String gradientItemJson) { this.gradientItemJson = gradientItemJson; }
    public boolean isLocalGradient() { return localGradient; }
    public void setLocalGradient(boolean localGradient) { this.localGradient = localGradient; }
    public boolean isHasOneWordEdit() { return hasOneWordEdit; }
    public void setHasOneWordEdit(boolean hasOneWordEdit) { this.hasOneWordEdit = hasOneWordEdit; }
    public EmbossParam getEmbossParam() { return embossParam; }
    public void setEmbossParam(EmbossParam embossParam) { this.embossParam = embossParam; }
    public InnerLight getInnerLight() { return innerLight; }
    public void setInnerLight(InnerLight innerLight) { this.innerLight = innerLight; }
    public List<ShotImageTextStyle> getEnglishWordStyles() { return englishWordStyles; }
    public void setEnglishWordStyles(List<ShotImageTextStyle> englishWordStyles) { this.englishWordStyles = englishWordStyles; }
    public ArrayList<ShotImageTextStyle> getLocalArrStyles() { return localArrStyles; }

    /** Keeps a simple-style copy of each item; null or empty clears it. */
    public void setLocalArrStyles(ArrayList<ShotImageTextStyle> styles) {
        // Null and an empty list both clear the field, so this setter never leaves an empty list
        // behind.
        if (styles == null || styles.isEmpty()) {
            localArrStyles = null;
            return;
        }
        // A new list is made, so later changes to the caller's list are not seen here.
        localArrStyles = new ArrayList<>();
        for (ShotImageTextStyle item : styles) {
            // Each copy starts from the defaults (size 40 and so on) and takes only colour, border
            // and shadow from the item.
            ShotImageTextStyle copy = new ShotImageTextStyle();
            copy.cloneSimpleStyle(item);
            localArrStyles.add(copy);
        }
    }
}
