/*
 * Keeps one ShotImageTextStyle per character index of a text and turns them into StyleSpan ranges
 * on a SpannableStringBuilder. Callers keep the list in step with text edits through insertStyles,
 * removeStyles and prependStyles. They change property groups on ranges through applyStyleProperty
 * or its whole-list wrappers. Then applySpans or refreshSpans attaches the spans. Every StyleSpan
 * receives the shared bitmapCache, which refreshSpans recycles and empties before it rebuilds the
 * spans.
 */
package com.brareto.rich_text_editor.widget.style;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.SparseArray;

import com.android.anima.model.ShotImageTextStyle;

import java.util.ArrayList;
import java.util.List;

public class StyleSpanManager {
    private ArrayMap<String, Bitmap> bitmapCache = new ArrayMap<>();
    private SparseArray<Bitmap> imageBitmaps = new SparseArray<>();
    private SparseArray<Bitmap> shadowBitmaps = new SparseArray<>();
    /**
     * Index i holds the style of character i of the text.
     */
    private ArrayList<ShotImageTextStyle> styles = new ArrayList<>();

    public void insertStyles(int start, int end, ShotImageTextStyle template) {
        // An insert start past the end is ignored. Otherwise end - start clones of the template are
        // added, one per index, so no two characters share a style object.
        if (start > this.styles.size()) {
            return;
        }
        // The indexes increase, so the clones end up in order. For example, start 2 and end 5
        // insert at 2, 3 and 4, and the old entry at 2 moves to 5. An end at or below start
        // inserts nothing.
        while (start < end) {
            ShotImageTextStyle copy = new ShotImageTextStyle();
            copy.cloneValue(template);
            this.styles.add(start, copy);
            start++;
        }
    }

    /**
     * Every removal happens at index start, because the list shifts left after each one. Removal stops
     * quietly once start reaches the end.
     */
    public void removeStyles(int start, int end) {
        // Example: with four styles, removeStyles(1, 3) removes index 1 twice, which leaves the
        // old entries 0 and 3.
        for (int i = start; i < end; i++) {
            if (start < this.styles.size()) {
                this.styles.remove(start);
            }
        }
    }

    /**
     * Returns the live list, so changes made by the caller change the manager's state directly.
     */
    public ArrayList<ShotImageTextStyle> getStyles() {
        return this.styles;
    }

    /**
     * Adds count clones of the template at the front, in order.
     */
    public void prependStyles(int count, ShotImageTextStyle template) {
        // A count of zero or less adds nothing.
        for (int i = 0; i < count; i++) {
            ShotImageTextStyle copy = new ShotImageTextStyle();
            copy.cloneValue(template);
            this.styles.add(i, copy);
        }
    }

    public void setStyles(List<ShotImageTextStyle> list) {
        // The caller's style objects are added as they are, without cloning, so later edits
        // through either list reach the same objects.
        this.styles.clear();
        this.styles.addAll(list);
    }

    public void clearStyles() {
        // This swaps in a new list instead of clearing the old one in place. A list obtained
        // earlier from getStyles keeps its entries, whereas setStyles clears that same list.
        this.styles = new ArrayList<>();
    }

    /**
     * styleType selects which property group is copied from the template onto each style in [start, end).
     * Unknown codes change nothing. end must not exceed the list size.
     */
    public void applyStyleProperty(int start, int end, ShotImageTextStyle template, int styleType) {
        while (start < end) {
            ShotImageTextStyle target = this.styles.get(start);
            switch (styleType) {
                case 2:
                    target.setSize(template.getSize());
                    break;
                case 3:
                    target.setColor(template.getColor());
                    // A plain color also drops any shader path on the target. Case 11, in
                    // contrast, sets a shader and a color together.
                    if (!TextUtils.isEmpty(target.getShaderPath())) {
                        target.setShaderPath(null);
                        break;
                    }
                    break;
                case 4:
                    target.setBorderColor(template.getBorderColor());
                    break;
                case 5:
                    // When a border width is set on a style with no border color, black is used as
                    // the fallback so that the border has a color.
                    if (TextUtils.isEmpty(target.getBorderColor())) {
                        target.setBorderColor("#000000");
                    }
                    target.setBorderWidth(template.getBorderWidth());
                    break;
                case 6:
                    target.setLineSpaceAdd(template.getLineSpaceAdd());
                    break;
                case 7:
                    target.setFontName(template.getFontName());
                    target.setTypeface(template.getTypeface());
                    target.setTypeFaceFilePath(template.getTypeFaceFilePath());
                    break;
                case 8:
                    target.setTxtBgColor(template.getTxtBgColor());
                    break;
                case 9:
                    target.setShadowType(template.getShadowType());
                    target.setShadowColor(template.getShadowColor());
                    target.setShadowDx(template.getShadowDx());
                    target.setShadowDy(template.getShadowDy());
                    target.setShadowAlpha(template.getShadowAlpha());
                    target.setShadowRadius(template.getShadowRadius());
                    break;
                case 10:
                    target.setTxtStyleBold(template.isTxtStyleBold());
                    break;
                case 11:
                    target.setShaderPath(template.getShaderPath());
                    target.setShaderType(template.getShaderType());
                    // When the template has no color, the shader case falls back to white.
                    if (!TextUtils.isEmpty(template.getColor())) {
                        target.setColor(template.getColor());
                    } else {
                        target.setColor("#ffffff");
                    }
                    target.setBorderColor(template.getBorderColor());
                    target.setBorderWidth(template.getBorderWidth());
                    target.setBorderShaderImg(template.getBorderShaderImg());
                    target.setBorderType(template.getBorderType());
                    target.setShadowType(template.getShadowType());
                    target.setShadowColor(template.getShadowColor());
                    target.setShadowDx(template.getShadowDx());
                    target.setShadowDy(template.getShadowDy());
                    target.setShadowAlpha(template.getShadowAlpha());
                    target.setShadowRadius(template.getShadowRadius());
                    break;
                case 12:
                    target.setTxtStyleItalics(template.isTxtStyleItalics());
                    break;
                case 13:
                    target.setTxtStyleUnderline(template.isTxtStyleUnderline());
                    break;
                case 14:
                    target.setTxtStyleDeleteLine(template.isTxtStyleDeleteLine());
                    break;
                case 15:
                    target.setLetterSpace(template.getLetterSpace());
                    break;
                // Copies color, border and shadow as one group and clears the shader path, unlike
                // case 11, which copies the template's shader.
                case 16:
                    target.setColor(template.getColor());
                    target.setBorderColor(template.getBorderColor());
                    target.setBorderWidth(template.getBorderWidth());
                    target.setBorderType(template.getBorderType());
                    target.setBorderShaderImg(template.getBorderShaderImg());
                    target.setShadowType(template.getShadowType());
                    target.setShadowColor(template.getShadowColor());
                    target.setShadowDx(template.getShadowDx());
                    target.setShadowDy(template.getShadowDy());
                    target.setShadowAlpha(template.getShadowAlpha());
                    target.setShadowRadius(template.getShadowRadius());
                    target.setShaderPath(null);
                    break;
                case 17:
                    target.setEmbossParam(template.getEmbossParam());
                    break;
                case 18:
                    target.setInnerLight(template.getInnerLight());
                    break;
            }
            start++;
        }
    }

    /**
     * Does nothing unless start <= end <= size. Indexes beyond the text length are skipped.
     */
    public void applySpans(SpannableStringBuilder builder, int start, int end) {
        // Example: with 5 styles, applySpans(b, 2, 5) styles indexes 2 to 4, while (2, 6) does
        // nothing.
        if (start <= end && start <= this.styles.size() && end <= this.styles.size()) {
            int pairStart = -1;
            while (start < end) {
                ShotImageTextStyle style = this.styles.get(start);
                // Null styles and indexes at or past the builder's length get no span.
                if (style != null && builder.length() > start) {
                    // Two such characters in a row get a single span from start - 1 to start + 1, using
                    // the second one's style. The first is only remembered in pairStart, so the pair is
                    // never split.
                    if (isNonXmlChar(builder.charAt(start))) {
                        if (pairStart != -1) {
                            builder.setSpan(new StyleSpan(style, this.bitmapCache), start - 1, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            pairStart = -1;
                        } else {
                            pairStart = start;
                        }
                    } else {
                        builder.setSpan(new StyleSpan(style, this.bitmapCache), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                start++;
            }
        }
    }

    public void applyToAll(ShotImageTextStyle template, int styleType) {
        // Covers every index, so an empty list makes no change.
        applyStyleProperty(0, this.styles.size(), template, styleType);
    }

    /**
     * Style i gets templates[i % n]. With 3 templates and 7 styles, indexes 0 to 6 use templates
     * 0, 1, 2, 0, 1, 2, 0. With an empty template list and a non-empty style list, i % 0 throws
     * ArithmeticException.
     */
    public void applyCyclic(ArrayList<ShotImageTextStyle> templates, int styleType) {
        int index = 0;
        while (index < this.styles.size()) {
            int next = index + 1;
            applyStyleProperty(index, next, templates.get(index % templates.size()), styleType);
            index = next;
        }
    }

    public void refreshSpans(SpannableStringBuilder builder) {
        // Every cached bitmap is recycled to free its pixel memory before the map is emptied, so
        // the spans built below start with an empty cache.
        if (this.bitmapCache.size() > 0) {
            for (Bitmap bitmap : this.bitmapCache.values()) {
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            this.bitmapCache.clear();
        }
        int pairStart = -1;
        // The pairing rule is the same as in applySpans, applied over the whole list. The loop
        // bound and the length check keep every index in range.
        for (int index = 0; index < this.styles.size(); index++) {
            ShotImageTextStyle style = this.styles.get(index);
            if (style != null && builder.length() > index) {
                if (isNonXmlChar(builder.charAt(index))) {
                    if (pairStart != -1) {
                        builder.setSpan(new StyleSpan(style, this.bitmapCache), index - 1, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        pairStart = -1;
                    } else {
                        pairStart = index;
                    }
                } else {
                    builder.setSpan(new StyleSpan(style, this.bitmapCache), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    // True for surrogate halves and other chars outside the XML character range; two such chars in a row share one span.
    private boolean isNonXmlChar(char c) {
        // Examples: 9 and 57344 return false, while 1 and 55296 (the first surrogate) return true.
        return (c == 0 || c == 9 || c == 10 || c == 13 || ((c >= ' ' && c <= 55295) || ((c >= 57344 && c <= 65533) || (c >= 65536 && c <= 1114111)))) ? false : true;
    }
}
