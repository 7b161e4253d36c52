/*
 * Replaces a run of text with a custom drawing. getSize and draw each build a fresh paint from the
 * layout's paint and the style, so the width measured and the width drawn agree. Drawing goes in
 * layers: first a background rectangle, then an optional outline that carries the shadow, then the
 * fill in a colour or in a tiled bitmap. Bitmaps decoded for fills go into the cache map passed
 * in, keyed by file path, so all spans given the same map share them.
 */
package com.brareto.rich_text_editor.widget.style;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.ArrayMap;

import com.android.anima.model.ShotImageTextStyle;

import java.io.File;

/**
 * Draws one character (or a surrogate pair) of the editor text in its ShotImageTextStyle: font
 * file, bold/italic, underline/strike, background, shadow, border and fill (colour or the
 * gradient image of shaderPath, cached by path in the shared bitmap cache).
 */
public class StyleSpan extends ReplacementSpan {
    private final ShotImageTextStyle style;
    private final ArrayMap<String, Bitmap> bitmapCache;

    public StyleSpan(ShotImageTextStyle style, ArrayMap<String, Bitmap> bitmapCache) {
        this.style = style;
        this.bitmapCache = bitmapCache;
    }

    /**
     * Works on a copy, so the layout's own paint is never changed. The font file is loaded on
     * every call when it exists; otherwise Typeface.create is given null and uses the default
     * family. Bold and italic are also simulated with fake bold and a -0.25 skew, so the effect
     * shows even when the chosen face has no such variant.
     */
    private TextPaint stylePaint(Paint base) {
        TextPaint p = new TextPaint(base);
        Typeface typeface = null;
        String fontFile = style.getTypeFaceFilePath();
        if (!TextUtils.isEmpty(fontFile) && new File(fontFile).isFile()) {
            typeface = Typeface.createFromFile(fontFile);
        }
        int flags = (style.isTxtStyleBold() ? Typeface.BOLD : 0) | (style.isTxtStyleItalics() ? Typeface.ITALIC : 0);
        p.setTypeface(Typeface.create(typeface, flags));
        if (style.isTxtStyleBold()) {
            p.setFakeBoldText(true);
        }
        if (style.isTxtStyleItalics()) {
            p.setTextSkewX(-0.25f);
        }
        p.setUnderlineText(style.isTxtStyleUnderline());
        p.setStrikeThruText(style.isTxtStyleDeleteLine());
        return p;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        TextPaint p = stylePaint(paint);
        if (fm != null) {
            p.getFontMetricsInt(fm);
        }
        // The width is the text width plus one full border width, rounded up: text 20.3 with
        // border 4 gives 25. Half of the border falls on each side, because draw starts the text
        // at x plus half the border.
        return (int) Math.ceil(p.measureText(text, start, end) + style.getBorderWidth());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        TextPaint p = stylePaint(paint);
        float width = p.measureText(text, start, end) + style.getBorderWidth();
        float left = x + style.getBorderWidth() / 2f;
        if (!TextUtils.isEmpty(style.getTxtBgColor())) {
            Paint bg = new Paint();
            bg.setColor(parse(style.getTxtBgColor(), Color.TRANSPARENT));
            // The background fills from the line's top to its bottom over the full measured width,
            // border included.
            canvas.drawRect(x, top, x + width, bottom, bg);
        }
        if (!TextUtils.isEmpty(style.getShadowColor())) {
            int shadow = parse(style.getShadowColor(), Color.BLACK);
            // The alpha from the style is clamped to 0..1 and then scaled by the colour's own
            // alpha: 0.5 with alpha 255 gives 128. The radius is kept at 0.1 or more because a
            // radius of 0 removes the shadow layer.
            int alpha = Math.round(Math.max(0f, Math.min(1f, style.getShadowAlpha())) * Color.alpha(shadow));
            p.setShadowLayer(Math.max(0.1f, style.getShadowRadius()), style.getShadowDx(), style.getShadowDy(),
                    (shadow & 0x00FFFFFF) | (alpha << 24));
        }
        if (!TextUtils.isEmpty(style.getBorderColor()) && style.getBorderWidth() > 0) {
            // The outline paint copies p, shadow included, so the shadow is drawn once under the
            // outline. It is then cleared so the fill does not cast a second one. Without a
            // border, the fill keeps the shadow.
            TextPaint stroke = new TextPaint(p);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeWidth(style.getBorderWidth());
            stroke.setColor(parse(style.getBorderColor(), Color.BLACK));
            canvas.drawText(text, start, end, left, y, stroke);
            p.clearShadowLayer();
        }
        p.setStyle(Paint.Style.FILL);
        // A missing or unreadable fill colour falls back to white.
        p.setColor(parse(style.getColor(), Color.WHITE));
        Bitmap shaderBitmap = shaderBitmap();
        if (shaderBitmap != null) {
            // REPEAT tiles the image in both directions, so a small gradient image covers text of
            // any width.
            p.setShader(new BitmapShader(shaderBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
        canvas.drawText(text, start, end, left, y, p);
    }

    private Bitmap shaderBitmap() {
        String path = style.getShaderPath();
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        Bitmap bitmap = bitmapCache.get(path);
        // A recycled bitmap is decoded again and replaces the cache entry. If decoding fails, null
        // is cached and returned, so the fill uses the plain colour and the next draw tries
        // decoding again.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeFile(path);
            bitmapCache.put(path, bitmap);
        }
        return bitmap;
    }

    /**
     * Any runtime failure, such as a malformed or null colour string, gives the fallback instead
     * of stopping the draw.
     */
    private static int parse(String color, int fallback) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
