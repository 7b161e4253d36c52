/*
 * Lays out a styled text one character at a time and draws it into a bitmap. measureRichWords
 * walks the text and sets each character's style on one TextPaint through applyStyle. It measures
 * the character and breaks the line when the next character would overflow the width less the
 * padding. A second pass aligns the lines and fixes each word's baseline and bottom.
 * richTxtToBitmap hands every word to TxtDrawWord, which applies the same style again, so measured
 * and drawn sizes agree; all sizes scale from the 720 px reference width to the canvas width.
 */
package com.android.anima.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits a rich text into one-character words, each with its own style, lays them out in lines
 * that fit a width, and renders the result into a bitmap.
 */
public class TxtSpiltHelper {

    /** Style sizes are given for a 720 px wide canvas. */
    private static final float REFERENCE_WIDTH = 720f;

    /**
     * One character and where it sits: txtWidth includes its letter spacing, txtHeight is its own
     * font's descent minus ascent, and wordIndex counts characters other than line breaks.
     */
    public static class OneWord {
        public String txt;
        public int wordIndex;
        public ShotImageTextStyle textStyle;
        /** Left end of the word and its baseline, inside the text block. */
        public float drawX;
        public float drawY;
        public float bottomY;
        public float txtWidth;
        public float txtHeight;

        /**
         * The word's box runs from the line's bottom up by the word's own height, so a small
         * character on a tall line sits at the line's bottom.
         */
        public RectF getWordShowRectF() {
            return new RectF(drawX, bottomY - txtHeight, drawX + txtWidth, bottomY);
        }
    }

    /**
     * One laid-out line: width is the sum of its words' widths, and height and ascent are the
     * largest among its characters.
     */
    public static class Line {
        public int lineIndex;
        public List<OneWord> words = new ArrayList<>();
        public float width;
        public float height;
        public float ascent;
    }

    /**
     * lineMaxWidth is the widest line plus both paddings, and totalHeight is the line heights and
     * spacing rounded up; totalWordCount counts characters other than line breaks.
     */
    public static class TxtInfo {
        public List<Line> mLineList = new ArrayList<>();
        public float lineMaxWidth;
        public int totalHeight;
        public int totalWordCount;
    }

    /**
     * Example: size 36 on a 1080 px canvas gives 36 * 1080 / 720 = 54.
     */
    public static float getRelateTxtSize(float size, int realWidth) {
        return size * realWidth / REFERENCE_WIDTH;
    }

    /** The font file's typeface, or the default one when there is no such file. */
    public static Typeface getFontType(String path) {
        // A missing path, a path that is not a file and a font that fails to load all give the
        // default typeface.
        if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
            try {
                return Typeface.createFromFile(path);
            } catch (RuntimeException e) {
                return Typeface.DEFAULT;
            }
        }
        return Typeface.DEFAULT;
    }

    /** Sets size, font and text flags of the style on the paint (colours are left alone). */
    public static void applyStyle(TextPaint paint, ShotImageTextStyle style, int canvasWidth) {
        paint.setAntiAlias(true);
        paint.setTextSize(getRelateTxtSize(style.getSize(), canvasWidth));
        // The typeface is asked for bold and italic, and fake bold and a skew are set as well, so
        // the style shows even when the font has no bold or italic face.
        int flags = (style.isTxtStyleBold() ? Typeface.BOLD : 0) | (style.isTxtStyleItalics() ? Typeface.ITALIC : 0);
        paint.setTypeface(Typeface.create(getFontType(style.getTypeFaceFilePath()), flags));
        paint.setFakeBoldText(style.isTxtStyleBold());
        paint.setTextSkewX(style.isTxtStyleItalics() ? -0.25f : 0f);
        paint.setUnderlineText(style.isTxtStyleUnderline());
        paint.setStrikeThruText(style.isTxtStyleDeleteLine());
    }

    /**
     * Lays the text of style (its photoDesc) out in lines no wider than maxWidth. align "1" centres
     * each line, "3" puts it right, anything else left. padding is added on both sides.
     */
    public static TxtInfo measureRichWords(ShotImageTextStyle style, String align, int canvasWidth, int maxWidth, int padding) {
        // Empty text gives an empty TxtInfo: no lines, with widths and height 0.
        TxtInfo info = new TxtInfo();
        String text = style.getPhotoDesc();
        if (TextUtils.isEmpty(text)) {
            return info;
        }
        TextPaint paint = new TextPaint();
        Line line = new Line();
        int index = 0;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // Each character takes its own style from styleAt, and the paint is restyled before
            // measuring so the width and metrics match that style.
            ShotImageTextStyle wordStyle = style.styleAt(i);
            applyStyle(paint, wordStyle, canvasWidth);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // A line break ends the line and is not a word; its font still counts toward the
            // line's height, so an empty line keeps a height.
            if (ch == '\n') {
                line.height = Math.max(line.height, fm.descent - fm.ascent);
                line.ascent = Math.max(line.ascent, -fm.ascent);
                info.mLineList.add(line);
                line = new Line();
                continue;
            }
            OneWord word = new OneWord();
            word.txt = String.valueOf(ch);
            word.textStyle = wordStyle;
            word.wordIndex = index++;
            // Letter spacing is added after every character, so a line's width includes the
            // spacing after its last character.
            word.txtWidth = paint.measureText(word.txt) + getRelateTxtSize(wordStyle.getLetterSpace(), canvasWidth);
            word.txtHeight = fm.descent - fm.ascent;
            // The line wraps when the word would overflow maxWidth less both paddings; the first
            // word of a line always stays, so a character wider than the space gets a line of its
            // own.
            if (!line.words.isEmpty() && line.width + word.txtWidth > maxWidth - 2 * padding) {
                info.mLineList.add(line);
                line = new Line();
            }
            // drawX is first the offset within the line; alignment and padding are added in the
            // second pass.
            word.drawX = line.width;
            line.width += word.txtWidth;
            line.height = Math.max(line.height, word.txtHeight);
            line.ascent = Math.max(line.ascent, -fm.ascent);
            line.words.add(word);
        }
        // The last line is always added, even when empty, so a text ending in a line break gets an
        // empty last line.
        info.mLineList.add(line);
        info.totalWordCount = index;

        float lineSpace = getRelateTxtSize(style.getLineSpaceAdd(), canvasWidth);
        for (Line l : info.mLineList) {
            info.lineMaxWidth = Math.max(info.lineMaxWidth, l.width);
        }
        float top = 0;
        for (int i = 0; i < info.mLineList.size(); i++) {
            Line l = info.mLineList.get(i);
            l.lineIndex = i;
            float offset = "1".equals(align) ? (info.lineMaxWidth - l.width) / 2
                    : "3".equals(align) ? info.lineMaxWidth - l.width : 0;
            for (OneWord w : l.words) {
                w.drawX += offset + padding;
                // All words of a line share the baseline top plus the line's largest ascent, so
                // mixed sizes sit on one baseline.
                w.drawY = top + l.ascent;
                w.bottomY = top + l.height;
            }
            // Line spacing goes only between lines, never after the last one.
            top += l.height + (i < info.mLineList.size() - 1 ? lineSpace : 0);
        }
        // Padding is added only when there is some text width, so empty text stays 0 wide.
        if (info.lineMaxWidth > 0) {
            info.lineMaxWidth += 2 * padding;
        }
        info.totalHeight = (int) Math.ceil(top);
        return info;
    }

    /** Draws the laid-out words into a new width x height bitmap. */
    public static Bitmap richTxtToBitmap(TxtInfo info, int canvasWidth, int maxWidth, int width, int height,
                                         String verticalAlign, String align) {
        // Sizes below 1 become 1, because createBitmap rejects zero sizes.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        TxtDrawWord drawWord = new TxtDrawWord(canvasWidth);
        TextPaint paint = new TextPaint();
        for (Line line : info.mLineList) {
            for (OneWord word : line.words) {
                // Every word starts from full opacity.
                paint.setAlpha(255);
                drawWord.drawOneCharWord(canvas, canvasWidth, paint, word, word.textStyle, null);
            }
        }
        return bitmap;
    }
}
