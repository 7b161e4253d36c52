/*
 * Exercises stickers drawn onto Robolectric bitmaps. The first test drags an image controller that
 * snaps to the centre and records move start and end points with their fractions of the page. The
 * second covers a mask sticker that falls back to a bundled shape and centre-crops a picture to
 * it. The third covers a rich text sticker that copies its style, and the fourth a selected image
 * sticker that draws its border and handles. Every test relies on setUp initialising the app
 * context holder, and the image tests write solid PNG files through picture.
 */
package com.brareto.sticker_controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.android.anima.model.ShotImageTextStyle;
import com.brareto.utils_standard.util.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Where stickers land on the page and what they save of themselves for drafts and composing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickerPlacementTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
    }

    /**
     * Writes a solid, opaque PNG of the given size into the cache directory and returns its path.
     * The size is part of the file name, so different sizes get separate files.
     */
    private String picture(int w, int h) throws Exception {
        File f = new File(app.getCacheDir(), "pic_" + w + "x" + h + ".png");
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    /**
     * Draws the sticker once on a throwaway page of the given size before it is positioned.
     */
    private static void drawOn(StickerItem sticker, int w, int h) {
        sticker.onDraw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void dragSnapsToTheCentreAndTheMoveRecordsStartThenEnd() throws Exception {
        String path = picture(200, 100);
        ImageStickerController sticker = new ImageStickerController(app, path);
        drawOn(sticker, 1000, 800);
        sticker.setLayoutPosition(100, 100);

        // 499 is within 2dp of the centre line 500, so it snaps; y=100 is far from 400.
        sticker.moveBy(399, 0, 1000, 800);
        assertEquals(500, sticker.getLayoutX());
        assertEquals(100, sticker.getLayoutY());

        // While the move dialog is on the start point, each position becomes the move start: 500
        // of 1000 gives 0.5.
        AnimateParam param = sticker.getAnimateParam();
        assertTrue(param.isSupportMove());
        assertEquals(500f, param.getMoveStartX(), 0f);
        assertEquals(0.5f, param.getMoveStartXPercent(), 1e-6f);
        // Only a start has been recorded so far, so the move is not yet valid.
        assertFalse(param.checkMoveXYValid());

        // The move dialog switches to the end point; the next position becomes the move's end.
        param.setCurInMoveStart(false);
        // Moving down 200 from y 100 gives an end y of 300, and 300 of 800 is 0.375. The start
        // stays at 500, 100.
        sticker.moveBy(0, 200, 1000, 800);
        param = sticker.getAnimateParam();
        assertEquals(500f, param.getMoveStartX(), 0f);
        assertEquals(100f, param.getMoveStartY(), 0f);
        assertEquals(300f, param.getMoveEndY(), 0f);
        assertEquals(0.375f, param.getMoveEndYPercent(), 1e-6f);
        assertTrue(param.checkMoveXYValid());
        // No scale change was made anywhere in this test, so the scale part of the move is not
        // valid.
        assertFalse(param.checkMoveScaleValid());

        // The saved info keeps the picture path, the layout x as 0.5 of the page, the picture's
        // real width of 200 and the 1000-wide parent.
        TextControllerInfo info = sticker.toControllerInfo();
        assertTrue(info.isCropController());
        assertEquals(path, info.getBitmapPath());
        assertEquals(0.5f, info.getLayoutXPercent(), 1e-6f);
        assertEquals(200, info.getPicRealWidth());
        assertEquals(1000f, info.getScaleParentWidth(), 0f);

        // After clearing, the move is invalid again and the start flag stays false, as set above.
        param.clearMove();
        assertFalse(param.checkMoveXYValid());
        assertFalse(param.isCurInMoveStart());
    }

    @Test
    public void maskStickerFallsBackToTheDefaultShapeAndCropsPicturesToIt() throws Exception {
        // A mask path that does not exist, in a 120 by 120 parent.
        ReplaceImageSticker sticker = new ReplaceImageSticker(app, "/no/such/mask.png", 120, 120);
        // The bundled 240x240 shape is larger than 80% of 120, so it is fitted to 80% of the parent.
        assertEquals(1f, sticker.getAspectRatio(), 0f);
        TextControllerInfo info = sticker.toControllerInfo();
        assertTrue(info.isMaskCropController());
        assertTrue(new File(info.getMaskPath()).isFile());
        // 80% of 120 is 96, and 96 over the 240-pixel shape gives a scale of 0.4.
        assertEquals(0.4f, info.getScale(), 1e-6f);

        // A 200x100 picture is centre-cropped to the square mask.
        sticker.loadImage(picture(200, 100));
        // The square crop of a 200x100 picture is 100x100: (200 - 100) / 2 = 50 is dropped from
        // each side, and the full height is kept.
        assertEquals(new Rect(50, 0, 150, 100), sticker.toControllerInfo().getCropRect());
    }

    @Test
    public void richTextStickerKeepsItsOwnCopyOfTheStyleAndSavesItsText() {
        ShotImageTextStyle style = new ShotImageTextStyle();
        style.setColor("#ff0000");
        style.setAlign("1");
        // The caller's style is changed after construction. The sticker still reports red, so it
        // holds a copy rather than the same object.
        TextSticker sticker = new TextSticker(app, 720, "书单视频", style, 9, Paint.Align.CENTER, "");
        style.setColor("#000000");

        assertEquals("#ff0000", sticker.getTextStyle().getColor());
        assertEquals("书单视频", sticker.getTextStyle().getPhotoDesc());
        TextControllerInfo info = sticker.toControllerInfo();
        assertTrue(info.isRichTextController());
        // The saved info carries the text, the 720 canvas width passed in and the CENTER
        // alignment.
        assertEquals("书单视频", info.getText());
        assertEquals(720, info.getRichTxtCanvasWidth());
        assertEquals(Paint.Align.CENTER, info.getTextAlign());
        assertNotNull(info.getTextStyle());
    }

    /**
     * Native graphics mode, so drawing writes real pixels that getPixel can read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void selectedImageStickerDrawsItsBorderAndHandles() {
        ImageSticker sticker = new ImageSticker(app);
        // Fields are set directly: a blank 100x100 bitmap under an identity matrix, a border from
        // 20 to 180, a delete handle at the top left and a rotate handle at the bottom right of a
        // 200x200 page.
        sticker.bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        sticker.matrix = new Matrix();
        sticker.borderRect = new RectF(20, 20, 180, 180);
        sticker.deleteRect = new RectF(0, 0, 40, 40);
        sticker.rotateRect = new RectF(160, 160, 200, 200);
        sticker.selected = true;
        Bitmap page = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);

        sticker.draw(new Canvas(page));

        // The sampled points lie on the border's top edge, in the top-left corner inside the
        // delete handle and in the bottom-right corner inside the rotate handle. The bitmap is
        // blank, so any non-zero pixel there comes from the border or the handles.
        assertNotEquals(0, page.getPixel(100, 20));
        assertNotEquals(0, page.getPixel(20, 20));
        assertNotEquals(0, page.getPixel(180, 180));
    }
}
