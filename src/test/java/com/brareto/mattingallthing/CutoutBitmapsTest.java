/*
 * Checks StrokeBitmaps.processEdge, which fades the alpha along a shape's border over a radius,
 * and the touch handling of CutoutView. In select mode a drag writes the chosen area of the photo
 * to a file, read back through getResultPath. In erase mode each stroke changes the undo and redo
 * state reported to a BeforeListListener.
 */
package com.brareto.mattingallthing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import com.brareto.mattingallthing.stroke.StrokeBitmaps;
import com.brareto.mattingallthing.widget.CutoutView;
import com.brareto.mattingallthing.widget.listener.BeforeListListener;
import com.brareto.utils_standard.util.AppContextHolder;
import com.brareto.utils_standard.util.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Edge dissolve of a cut-out, and the area selection and undo/redo rules of the cut-out view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CutoutBitmapsTest {

    /**
     * Native graphics give real pixel reads and writes.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void edgeDissolveFadesOnlyTheShapesBorder() {
        // A transparent 40x40 bitmap with an opaque red 20x20 square covering pixels 10 to 29.
        Bitmap square = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        for (int y = 10; y < 30; y++) {
            for (int x = 10; x < 30; x++) {
                square.setPixel(x, y, Color.RED);
            }
        }
        // With radius 4 the centre stays at 255, and the border column x=10 drops to between 100
        // and 200. Alpha still rises from x=12 to x=14, while x=8 outside stays 0. So the fade
        // works only inward, and the colour stays red.
        Bitmap melted = StrokeBitmaps.processEdge(square, 4);

        assertEquals(255, Color.alpha(melted.getPixel(20, 20)));
        int edge = Color.alpha(melted.getPixel(10, 20));
        assertTrue(String.valueOf(edge), edge > 100 && edge < 200);
        assertTrue(Color.alpha(melted.getPixel(12, 20)) < Color.alpha(melted.getPixel(14, 20)));
        assertEquals(0, Color.alpha(melted.getPixel(8, 20)));
        assertTrue(Color.red(melted.getPixel(11, 20)) > 240 && Color.green(melted.getPixel(11, 20)) == 0);
        // radius 0 leaves every pixel as it was
        int[] before = new int[1600];
        int[] after = new int[1600];
        square.getPixels(before, 0, 40, 0, 0, 40, 40);
        StrokeBitmaps.processEdge(square, 0).getPixels(after, 0, 40, 0, 0, 40, 40);
        assertArrayEquals(before, after);
        assertNull(StrokeBitmaps.processEdge(null, 3));
    }

    /**
     * Sends down, one move at the midpoint, then up, 10 ms apart, as a single stroke.
     */
    private static void drag(CutoutView view, float x0, float y0, float x1, float y1) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void selectionIsCutFromThePhotoAndStrokesUndoInOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        // The photo is 200 by 100 and red all over.
        File photo = CutoutFlowTest.png(new File(app.getCacheDir(), "p.png"), 200, 100, Color.RED, Color.RED);
        CutoutView view = new CutoutView(app);
        view.layout(0, 0, 400, 400);

        // select mode: the photo is shown at twice its size, centred (top 100), so the drag maps
        // back to a 50x25 piece of the photo
        view.setMode(CutoutView.MODE_SELECT);
        view.setPhoto(photo.getAbsolutePath());
        assertNull(view.getResultPath());
        drag(view, 100, 150, 200, 200);
        int[] size = ImageUtils.getSize(view.getResultPath());
        assertEquals(50, size[0]);
        assertEquals(25, size[1]);

        List<String> states = new ArrayList<>();
        view.setBeforeListInterface(new BeforeListListener() {
            public void disableRedo() { states.add("-redo"); }
            public void disableUndo() { states.add("-undo"); }
            public void enableUndo() { states.add("+undo"); }
            public void enableRedo() { states.add("+redo"); }
        });
        view.setMode(CutoutView.MODE_ERASE);
        view.setPhoto(photo.getAbsolutePath(), photo.getAbsolutePath());
        // Drops whatever setPhoto reported, so the list starts with the first stroke.
        states.clear();
        drag(view, 10, 200, 390, 200);
        view.undo();
        view.redo();
        view.undo();
        drag(view, 10, 220, 390, 220);
        // Traced: the stroke gives +undo -redo, and undoing the only stroke gives -undo +redo.
        // Redo gives +undo -redo and undo again -undo +redo. A new stroke gives +undo -redo and
        // leaves nothing to redo.
        assertEquals("[+undo, -redo, -undo, +redo, +undo, -redo, -undo, +redo, +undo, -redo]", states.toString());
        // nothing selected in a later photo: the caller keeps the whole image
        view.setMode(CutoutView.MODE_SELECT);
        view.setPhoto(photo.getAbsolutePath());
        assertNull(view.getResultPath());
    }
}
