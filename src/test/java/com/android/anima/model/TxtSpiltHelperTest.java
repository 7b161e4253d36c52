/*
 * Checks measureRichWords against the width of one measured letter, so expectations scale with
 * whatever font the test runtime supplies.
 */
package com.android.anima.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.TextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Line breaking and alignment of rich text, as text stickers and the composer draw it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TxtSpiltHelperTest {
    private static final int CANVAS = 720;

    private static ShotImageTextStyle style(String text, String align) {
        ShotImageTextStyle s = new ShotImageTextStyle();
        s.setPhotoDesc(text);
        s.setAlign(align);
        return s;
    }

    private static float charWidth(ShotImageTextStyle s) {
        TextPaint p = new TextPaint();
        // Styles the paint exactly as the helper under test does, so w matches its own
        // measurement.
        TxtSpiltHelper.applyStyle(p, s, CANVAS);
        return p.measureText("A");
    }

    @Test
    public void wordsWrapAtTheWidthAndNewlinesStartALine() {
        ShotImageTextStyle s = style("AAAA\nAA", "2");
        float w = charWidth(s);
        assertTrue(w > 0);
        // A limit of 2.5 letters fits two per line: AAAA splits into two lines and AA after the
        // newline makes a third, six letters in all.
        TxtSpiltHelper.TxtInfo info = TxtSpiltHelper.measureRichWords(s, "2", CANVAS, (int) (2.5f * w), 0);

        assertEquals(3, info.mLineList.size());
        assertEquals(6, info.totalWordCount);
        for (TxtSpiltHelper.Line line : info.mLineList) {
            assertEquals(2, line.words.size());
        }
        // Word indexes run across the whole text without counting the newline, so the last A is
        // index 5.
        assertEquals(5, info.mLineList.get(2).words.get(1).wordIndex);
        assertEquals(2 * w, info.lineMaxWidth, 0.01f);
    }

    @Test
    public void centredLinesAreOffsetByHalfTheirShortfall() {
        ShotImageTextStyle s = style("AAA\nA", "1");
        float w = charWidth(s);
        // Full canvas width means no wrapping; centred ("1"), the one-letter line sits (3w minus
        // w) / 2 = w in from the left.
        TxtSpiltHelper.TxtInfo info = TxtSpiltHelper.measureRichWords(s, "1", CANVAS, CANVAS, 0);
        assertEquals(0f, info.mLineList.get(0).words.get(0).drawX, 0.01f);
        assertEquals(w, info.mLineList.get(1).words.get(0).drawX, 0.01f);

        // Right alignment ("3") shifts it by the whole shortfall, 2w.
        TxtSpiltHelper.TxtInfo right = TxtSpiltHelper.measureRichWords(style("AAA\nA", "3"), "3", CANVAS, CANVAS, 0);
        assertEquals(2 * w, right.mLineList.get(1).words.get(0).drawX, 0.01f);
    }
}
