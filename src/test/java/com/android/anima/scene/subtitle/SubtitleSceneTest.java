/*
 * Drives subtitle adapters through an AniDrawEmpty drawer, rendering one frame index at a time
 * into a fresh 720×400 bitmap. It then counts painted pixels inside rectangles the adapters
 * expose: the text block, each word's show rectangle, or bands above and below them. Every test
 * builds its style with the same helper, so all subtitles start at frame 10 and share the same
 * timing; the tests differ only in text and animation style number. The last test checks ClipLayer
 * on its own, with no adapter.
 */
package com.android.anima.scene.subtitle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.android.anima.base.ClipLayer;
import com.android.anima.decorate.AniDrawEmpty;
import com.android.anima.model.ShotTxtAppStyle;
import com.android.anima.model.ShotWordParams;
import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.text.effect.TextEffect120;
import com.android.anima.scene.text.effect2.AnimScene;
import com.android.anima.scene.text.effect2.ClipRevealEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** Subtitles drawn frame by frame onto a bitmap: time window, word timing and effects. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubtitleSceneTest {
    private static final int W = 720;
    private static final int H = 400;

    /**
     * Shared timing: a 10-frame delay, then 60 appear and 60 show frames. Text size 80 and a
     * bottom margin of 0.2 of the height place the block.
     */
    private static ShotTxtAppStyle style(String text, int aniStyle) {
        ShotTxtAppStyle s = new ShotTxtAppStyle();
        s.setPhotoDesc(text);
        s.setAlign("1");
        s.setSize(80);
        s.setMarginBottom(0.2f);
        s.txtAniStyle = aniStyle;
        s.setTimeDelayFrame(10);
        s.setTimeAppearFrame(60);
        s.setTimeShowFrame(60);
        return s;
    }

    /**
     * A new bitmap per call keeps frames from piling up, so each count reflects one frame index
     * only.
     */
    private static Bitmap frame(AniDrawEmpty drawer, int index) {
        Bitmap bmp = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        drawer.drawAdapter(new Canvas(bmp), new Paint(), index);
        return bmp;
    }

    /**
     * Counts pixels with non-zero alpha in r, with its edges cut to ints and clamped to the
     * bitmap; right and bottom are exclusive. Example: RectF(-2, -2, 722, 402) covers the whole
     * 720×400 bitmap.
     */
    private static int inked(Bitmap bmp, RectF r) {
        int n = 0;
        for (int y = Math.max((int) r.top, 0); y < Math.min((int) r.bottom, bmp.getHeight()); y++) {
            for (int x = Math.max((int) r.left, 0); x < Math.min((int) r.right, bmp.getWidth()); x++) {
                if (Color.alpha(bmp.getPixel(x, y)) > 0) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void subtitleShowsOnlyInsideItsWindowAndInsideItsBlock() {
        AniDrawEmpty drawer = new AniDrawEmpty(null);
        DefaultAdapter scene = new DefaultAdapter(drawer, style("HELLO", 0), null);
        drawer.setAdapter(scene);

        // Frame 5 comes before the 10-frame delay, so nothing is painted.
        assertEquals(0, inked(frame(drawer, 5), new RectF(0, 0, W, H)));
        Bitmap shown = frame(drawer, 40);
        RectF block = scene.blockRect;
        // Centred, bottom margin 20% of the height.
        assertEquals(W / 2f, block.centerX(), 1f);
        // Worked: the centre is 720 / 2 = 360 and the bottom is 400 × 0.8 = 320.
        assertEquals(H * 0.8f, block.bottom, 1f);
        int all = inked(shown, new RectF(0, 0, W, H));
        assertTrue(all > 200);
        // The block, grown by 2 pixels on each side, holds every painted pixel; the margin allows
        // for antialiased edges.
        assertEquals(all, inked(shown, new RectF(block.left - 2, block.top - 2, block.right + 2, block.bottom + 2)));
        // Frame 70, 60 frames after the start at 10, is blank again.
        assertEquals(0, inked(frame(drawer, 70), new RectF(0, 0, W, H)));
    }

    @Test
    public void wordsFollowTheirBeatsOrComeInTurn() {
        ShotTxtAppStyle s = style("ABC", 0);
        AniDrawEmpty drawer = new AniDrawEmpty(null);
        DefaultAdapter scene = new DefaultAdapter(drawer, s, null);
        drawer.setAdapter(scene);
        // This frame is drawn only so that txtInfo holds the split lines before the words are
        // read.
        frame(drawer, 0);
        List<TxtSpiltHelper.OneWord> words = scene.txtInfo.mLineList.get(0).words;
        // Without beats: 6 frames apart (at most), from the first frame shown.
        assertEquals(10f, scene.getWordStartFrame(words.get(0)), 0.001f);
        // Word 2 starts 2 × 6 = 12 frames after word 0.
        assertEquals(22f, scene.getWordStartFrame(words.get(2)), 0.001f);

        List<ShotWordParams> beats = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ShotWordParams p = new ShotWordParams();
            p.setCharStartFrame(20 + 10 * i);
            p.setCharEndFrame(24 + 10 * i);
            beats.add(p);
        }
        // The beats are set after the adapter was built, and the calls below already follow them.
        s.setShotWordParams(beats);
        // Word 2's beat starts at 20 + 10 × 2 = 40 and ends at 44, which gives 44 − 40 = 4 frames.
        assertEquals(40f, scene.getWordStartFrame(words.get(2)), 0.001f);
        assertEquals(4f, scene.getWordFrames(words.get(2)), 0.001f);
    }

    @Test
    public void typingShowsOnlyTheCharactersTypedSoFar() {
        AniDrawEmpty drawer = new AniDrawEmpty(null);
        TypingAdapter scene = new TypingAdapter(drawer, style("ABCD", 2), null);
        drawer.setAdapter(scene);
        // 60 appear frames over 4 characters: one every 15 frames from frame 10.
        Bitmap bmp = frame(drawer, 30);
        List<TxtSpiltHelper.OneWord> words = scene.txtInfo.mLineList.get(0).words;
        // At frame 30, A (from 10) and B (from 25) are typed; C waits until 40 and D until 55.
        assertTrue(inked(bmp, words.get(0).getWordShowRectF()) > 0);
        assertTrue(inked(bmp, words.get(1).getWordShowRectF()) > 0);
        assertEquals(0, inked(bmp, words.get(2).getWordShowRectF()));
        assertEquals(0, inked(bmp, words.get(3).getWordShowRectF()));
    }

    @Test
    public void beatEffectDropsTheWordInFromAbove() {
        AniDrawEmpty drawer = new AniDrawEmpty(null);
        KadianAdapter scene = new KadianAdapter(drawer, style("M", 120), null);
        drawer.setAdapter(scene);
        // Frame 9 is one frame before the 10-frame delay ends, so the canvas stays blank.
        Bitmap before = frame(drawer, 9);
        assertTrue(scene.getEffect() instanceof TextEffect120);
        assertEquals(0, inked(before, new RectF(0, 0, W, H)));

        RectF place = scene.txtInfo.mLineList.get(0).words.get(0).getWordShowRectF();
        // Frame 13 is 3 of 18 frames in: the word is still well above its place.
        Bitmap falling = frame(drawer, 13);
        // This band runs from the top of the bitmap down to the word's resting top edge.
        RectF above = new RectF(0, 0, W, place.top);
        assertTrue(inked(falling, above) > 0);
        Bitmap landed = frame(drawer, 40);
        // By frame 40 the drop is over: nothing remains above the word, and ink sits in the word's
        // own rectangle.
        assertEquals(0, inked(landed, above));
        assertTrue(inked(landed, place) > 0);

        AniDrawEmpty plain = new AniDrawEmpty(null);
        // Style 199 maps to no effect, so getEffect stays null, yet the word is still drawn.
        KadianAdapter unknown = new KadianAdapter(plain, style("M", 199), null);
        plain.setAdapter(unknown);
        assertTrue(inked(frame(plain, 40), new RectF(0, 0, W, H)) > 0);
        assertNull(unknown.getEffect());
    }

    @Test
    public void clipRevealShowsTheWordFromTheTopDown() {
        AniDrawEmpty drawer = new AniDrawEmpty(null);
        AnimScene scene = new AnimScene(drawer, style("M", 121), null);
        drawer.setAdapter(scene);
        // Frame 19 is half way through the word's 18 frames from frame 10.
        Bitmap half = frame(drawer, 19);
        assertTrue(scene.getEffect() instanceof ClipRevealEffect);
        RectF r = scene.txtInfo.mLineList.get(0).words.get(0).getWordShowRectF();
        // Each half stops 2 pixels short of the centre line, so the reveal edge at the halfway
        // point falls in the gap.
        RectF upper = new RectF(r.left, r.top, r.right, r.centerY() - 2);
        RectF lower = new RectF(r.left, r.centerY() + 2, r.right, r.bottom);
        assertTrue(inked(half, upper) > 0);
        assertEquals(0, inked(half, lower));
        // By frame 40 the reveal has passed the bottom of the word.
        assertTrue(inked(frame(drawer, 40), lower) > 0);
    }

    @Test
    public void clipLayerKeepsOnlyWhatIsInsideThePath() {
        Bitmap bmp = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        ClipLayer clip = new ClipLayer();
        // The clip path is set after the red fill and before endClip, and it still trims that
        // fill, because endClip is where the cut to the path happens.
        clip.beginClip(canvas);
        canvas.drawColor(Color.RED);
        Path left = new Path();
        left.addRect(0, 0, 50, 100, Path.Direction.CW);
        clip.setClipPath(left);
        clip.endClip(canvas);
        assertEquals(Color.RED, bmp.getPixel(20, 50));
        assertEquals(0, Color.alpha(bmp.getPixel(80, 50)));
    }
}
