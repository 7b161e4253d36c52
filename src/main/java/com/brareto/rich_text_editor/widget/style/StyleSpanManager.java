package com.brareto.rich_text_editor.widget.style;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.SparseArray;

import com.android.anima.model.ShotImageTextStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one ShotImageTextStyle per character, so entry k styles character k of the text.
 * StyleSpans created here share bitmapCache.
 */
public class StyleSpanManager {
    private ArrayMap<String, Bitmap> bitmapCache = new ArrayMap<>();
    private SparseArray<Bitmap> imageBitmaps = new SparseArray<>();
    private SparseArray<Bitmap> shadowBitmaps = new SparseArray<>();
    private ArrayList<ShotImageTextStyle> styles = new ArrayList<>();

    public void insertStyles(int i, int i2, ShotImageTextStyle shotImageTextStyle) {
        // An insert start past the end is ignored. Otherwise i2 - i clones of the template are
        // added, one per index, so no two characters share a style object.
        if (i > this.styles.size()) {
            return;
        }
        while (i < i2) {
            ShotImageTextStyle shotImageTextStyle2 = new ShotImageTextStyle();
            shotImageTextStyle2.cloneValue(shotImageTextStyle);
            this.styles.add(i, shotImageTextStyle2);
            i++;
        }
    }

    /**
     * Every removal happens at index i, because the list shifts left after each one. Removal stops
     * quietly once i reaches the end.
     */
    public void removeStyles(int i, int i2) {
        for (int i3 = i; i3 < i2; i3++) {
            if (i < this.styles.size()) {
                this.styles.remove(i);
            }
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<ShotImageTextStyle> getStyles() {
        return this.styles;
    }

    /**
     * Adds i clones of the template at the front, in order.
     */
    public void prependStyles(int i, ShotImageTextStyle shotImageTextStyle) {
        for (int i2 = 0; i2 < i; i2++) {
            ShotImageTextStyle shotImageTextStyle2 = new ShotImageTextStyle();
            shotImageTextStyle2.cloneValue(shotImageTextStyle);
            this.styles.add(i2, shotImageTextStyle2);
        }
    }

    /**
     * Stores the given objects themselves, not clones.
     */
    public void setStyles(List<ShotImageTextStyle> list) {
        this.styles.clear();
        this.styles.addAll(list);
    }

    public void clearStyles() {
        // Replaces the list instead of clearing it, so a list obtained earlier from getStyles
        // keeps its entries.
        this.styles = new ArrayList<>();
    }

    /**
     * i3 selects which property group is copied from the template onto each style in [i, i2).
     * Unknown codes change nothing. i2 must not exceed the list size.
     */
    public void applyStyleProperty(int i, int i2, ShotImageTextStyle shotImageTextStyle, int i3) {
        while (i < i2) {
            ShotImageTextStyle shotImageTextStyle2 = this.styles.get(i);
            switch (i3) {
                case 2:
                    shotImageTextStyle2.setSize(shotImageTextStyle.getSize());
                    break;
                case 3:
                    // A plain colour clears any shader so the colour is what shows.
                    shotImageTextStyle2.setColor(shotImageTextStyle.getColor());
                    if (!TextUtils.isEmpty(shotImageTextStyle2.getShaderPath())) {
                        shotImageTextStyle2.setShaderPath((String) null);
                        break;
                    }
                    break;
                case 4:
                    shotImageTextStyle2.setBorderColor(shotImageTextStyle.getBorderColor());
                    break;
                case 5:
                    // A border width needs a colour, so black is filled in when none is set.
                    if (TextUtils.isEmpty(shotImageTextStyle2.getBorderColor())) {
                        shotImageTextStyle2.setBorderColor("#000000");
                    }
                    shotImageTextStyle2.setBorderWidth(shotImageTextStyle.getBorderWidth());
                    break;
                case 6:
                    shotImageTextStyle2.setLineSpaceAdd(shotImageTextStyle.getLineSpaceAdd());
                    break;
                case 7:
                    shotImageTextStyle2.setFontName(shotImageTextStyle.getFontName());
                    shotImageTextStyle2.setTypeface(shotImageTextStyle.getTypeface());
                    shotImageTextStyle2.setTypeFaceFilePath(shotImageTextStyle.getTypeFaceFilePath());
                    break;
                case 8:
                    shotImageTextStyle2.setTxtBgColor(shotImageTextStyle.getTxtBgColor());
                    break;
                case 9:
                    shotImageTextStyle2.setShadowType(shotImageTextStyle.getShadowType());
                    shotImageTextStyle2.setShadowColor(shotImageTextStyle.getShadowColor());
                    shotImageTextStyle2.setShadowDx(shotImageTextStyle.getShadowDx());
                    shotImageTextStyle2.setShadowDy(shotImageTextStyle.getShadowDy());
                    shotImageTextStyle2.setShadowAlpha(shotImageTextStyle.getShadowAlpha());
                    shotImageTextStyle2.setShadowRadius(shotImageTextStyle.getShadowRadius());
                    break;
                case 10:
                    shotImageTextStyle2.setTxtStyleBold(shotImageTextStyle.isTxtStyleBold());
                    break;
                case 11:
                    // Applies the shader together with its border and shadow. The fill colour
                    // falls back to white when the template has none.
                    shotImageTextStyle2.setShaderPath(shotImageTextStyle.getShaderPath());
                    shotImageTextStyle2.setShaderType(shotImageTextStyle.getShaderType());
                    if (!TextUtils.isEmpty(shotImageTextStyle.getColor())) {
                        shotImageTextStyle2.setColor(shotImageTextStyle.getColor());
                    } else {
                        shotImageTextStyle2.setColor("#ffffff");
                    }
                    shotImageTextStyle2.setBorderColor(shotImageTextStyle.getBorderColor());
                    shotImageTextStyle2.setBorderWidth(shotImageTextStyle.getBorderWidth());
                    shotImageTextStyle2.setBorderShaderImg(shotImageTextStyle.getBorderShaderImg());
                    shotImageTextStyle2.setBorderType(shotImageTextStyle.getBorderType());
                    shotImageTextStyle2.setShadowType(shotImageTextStyle.getShadowType());
                    shotImageTextStyle2.setShadowColor(shotImageTextStyle.getShadowColor());
                    shotImageTextStyle2.setShadowDx(shotImageTextStyle.getShadowDx());
                    shotImageTextStyle2.setShadowDy(shotImageTextStyle.getShadowDy());
                    shotImageTextStyle2.setShadowAlpha(shotImageTextStyle.getShadowAlpha());
                    shotImageTextStyle2.setShadowRadius(shotImageTextStyle.getShadowRadius());
                    break;
                case 12:
                    shotImageTextStyle2.setTxtStyleItalics(shotImageTextStyle.isTxtStyleItalics());
                    break;
                case 13:
                    shotImageTextStyle2.setTxtStyleUnderline(shotImageTextStyle.isTxtStyleUnderline());
                    break;
                case 14:
                    shotImageTextStyle2.setTxtStyleDeleteLine(shotImageTextStyle.isTxtStyleDeleteLine());
                    break;
                case 15:
                    shotImageTextStyle2.setLetterSpace(shotImageTextStyle.getLetterSpace());
                    break;
                case 16:
                    // Copies colour, border and shadow as one set and removes any shader.
                    shotImageTextStyle2.setColor(shotImageTextStyle.getColor());
                    shotImageTextStyle2.setBorderColor(shotImageTextStyle.getBorderColor());
                    shotImageTextStyle2.setBorderWidth(shotImageTextStyle.getBorderWidth());
                    shotImageTextStyle2.setBorderType(shotImageTextStyle.getBorderType());
                    shotImageTextStyle2.setBorderShaderImg(shotImageTextStyle.getBorderShaderImg());
                    shotImageTextStyle2.setShadowType(shotImageTextStyle.getShadowType());
                    shotImageTextStyle2.setShadowColor(shotImageTextStyle.getShadowColor());
                    shotImageTextStyle2.setShadowDx(shotImageTextStyle.getShadowDx());
                    shotImageTextStyle2.setShadowDy(shotImageTextStyle.getShadowDy());
                    shotImageTextStyle2.setShadowAlpha(shotImageTextStyle.getShadowAlpha());
                    shotImageTextStyle2.setShadowRadius(shotImageTextStyle.getShadowRadius());
                    shotImageTextStyle2.setShaderPath((String) null);
                    break;
                case 17:
                    shotImageTextStyle2.setEmbossParam(shotImageTextStyle.getEmbossParam());
                    break;
                case 18:
                    shotImageTextStyle2.setInnerLight(shotImageTextStyle.getInnerLight());
                    break;
            }
            i++;
        }
    }

    /**
     * Does nothing unless i <= i2 <= size. Indexes beyond the text length are skipped. Flag 33 is
     * SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    public void applySpans(SpannableStringBuilder spannableStringBuilder, int i, int i2) {
        if (i <= i2 && i <= this.styles.size() && i2 <= this.styles.size()) {
            int i3 = -1;
            while (i < i2) {
                ShotImageTextStyle shotImageTextStyle = this.styles.get(i);
                if (shotImageTextStyle != null && spannableStringBuilder.length() > i) {
                    // Two such characters in a row get a single span from i - 1 to i + 1, using
                    // the second one's style. The first is only remembered in i3, so the pair is
                    // never split.
                    if (isVisibleChar(spannableStringBuilder.charAt(i))) {
                        if (i3 != -1) {
                            spannableStringBuilder.setSpan(new StyleSpan(shotImageTextStyle, this.bitmapCache), i - 1, i + 1, 33);
                            i3 = -1;
                        } else {
                            i3 = i;
                        }
                    } else {
                        spannableStringBuilder.setSpan(new StyleSpan(shotImageTextStyle, this.bitmapCache), i, i + 1, 33);
                    }
                }
                i++;
            }
        }
    }

    public void applyToAll(ShotImageTextStyle shotImageTextStyle, int i) {
        applyStyleProperty(0, this.styles.size(), shotImageTextStyle, i);
    }

    /**
     * Style k takes template k mod n. With 3 templates, index 4 uses template 1. An empty template
     * list throws once any style exists.
     */
    public void applyCyclic(ArrayList<ShotImageTextStyle> arrayList, int i) {
        int i2 = 0;
        while (i2 < this.styles.size()) {
            int i3 = i2 + 1;
            applyStyleProperty(i2, i3, arrayList.get(i2 % arrayList.size()), i);
            i2 = i3;
        }
    }

    public void refreshSpans(SpannableStringBuilder spannableStringBuilder) {
        // Cached bitmaps are recycled before new spans are built, so spans created earlier that
        // share this cache must no longer draw.
        if (this.bitmapCache.size() > 0) {
            for (Bitmap bitmap : this.bitmapCache.values()) {
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            this.bitmapCache.clear();
        }
        int i = -1;
        // Walks the whole style list with the same pairing rule as applySpans.
        for (int i2 = 0; i2 < this.styles.size(); i2++) {
            ShotImageTextStyle shotImageTextStyle = this.styles.get(i2);
            if (shotImageTextStyle != null && spannableStringBuilder.length() > i2) {
                if (isVisibleChar(spannableStringBuilder.charAt(i2))) {
                    if (i != -1) {
                        spannableStringBuilder.setSpan(new StyleSpan(shotImageTextStyle, this.bitmapCache), i2 - 1, i2 + 1, 33);
                        i = -1;
                    } else {
                        i = i2;
                    }
                } else {
                    spannableStringBuilder.setSpan(new StyleSpan(shotImageTextStyle, this.bitmapCache), i2, i2 + 1, 33);
                }
            }
        }
    }

    // True for surrogate halves and other chars outside the XML character range; two such chars in a row share one span.
    private boolean isVisibleChar(char c) {
        return (c == 0 || c == 9 || c == 10 || c == 13 || ((c >= ' ' && c <= 55295) || ((c >= 57344 && c <= 65533) || (c >= 65536 && c <= 1114111)))) ? false : true;
    }
}
