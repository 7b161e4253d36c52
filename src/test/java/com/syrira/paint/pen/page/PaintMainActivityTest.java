/*
 * Drives PaintMainActivity under Robolectric with native graphics: synthetic touch strokes go into
 * the touch view, and the result is read back as pixels from ShaderNative.glBoard(). setUp builds
 * a fresh activity for each test. The pen settings fragment's lists pick colour and brush, and the
 * ViewPager page picks the tool (0 draws, 1 erases, 2 fills in these tests). Undo, redo and save
 * are button clicks followed by idling, and the saved picture comes back through the activity's
 * result intent.
 */
package com.syrira.paint.pen.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.syrira.paint.PaintHelper;
import com.syrira.paint.R;
import com.syrira.paint.ShaderNative;
import com.syrira.paint.pen.page.setting.PaintSettingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Hand painting: strokes, undo/redo, tools and saving, through the page and its whiteboard. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintMainActivityTest {

    private PaintMainActivity activity;
    private View touch;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(PaintMainActivity.class).setup().get();
        // Idling runs the work posted during setup, so the views are laid out before their sizes
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        touch = activity.findViewById(R.id.touch_view);
        // The strokes below reach y 120, so the whiteboard must be taller than that.
        assertTrue(activity.findViewById(R.id.white_view).getHeight() > 150);
    }

    /**
     * Sends down, a move to the midpoint, a move to the end and up, 10 ms apart with one down
     * time; stroke(20, 50, 120, 50) moves through (70, 50) to (120, 50).
     */
    private void stroke(float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private static int pixel(int x, int y) {
        return ShaderNative.glBoard().getPixel(x, y);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawUndoRedoAndSaveHandsBackThePicture() throws Exception {
        stroke(20, 50, 120, 50);
        // (70, 50) is the middle of the line drawn from x 20 to 120 at y 50.
        assertEquals(Color.BLACK, pixel(70, 50));

        click(R.id.iv_undo);
        // Undo leaves the pixel fully transparent, not painted white.
        assertEquals(0, Color.alpha(pixel(70, 50)));
        click(R.id.iv_redo);
        assertEquals(Color.BLACK, pixel(70, 50));

        click(R.id.iv_save);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String path = PaintHelper.getResultPath(shadow.getResultIntent());
        assertTrue(path.endsWith(".png") && new File(path).isFile());
        byte[] png = Files.readAllBytes(new File(path).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(Color.BLACK, saved.getPixel(70, 50));
        // (70, 120) was never drawn, and the PNG keeps its transparency.
        assertEquals(0, Color.alpha(saved.getPixel(70, 120)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksBeforeDroppingTheDrawing() {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // Back only opens a confirm dialog; its positive button is what finishes the page.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void colourPickedAfterRotationIsDrawn() {
        // recreate() destroys and rebuilds the activity as a rotation would; the fields are
        // replaced so that stroke and click act on the new views.
        activity = Robolectric.buildActivity(PaintMainActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        touch = activity.findViewById(R.id.touch_view);
        PaintSettingFragment pen = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PaintSettingFragment) pen = (PaintSettingFragment) f;
        }
        // The expected colour is read from index 2 of paint_colors, the same index as the swatch
        // clicked below; 0 is only the fallback if that entry holds no colour.
        int red = activity.getResources().obtainTypedArray(R.array.paint_colors).getColor(2, 0);
        ((ViewGroup) pen.requireView().findViewById(R.id.paint_color_list)).getChildAt(2).performClick();
        stroke(20, 50, 120, 50);
        // A stroke in that colour shows that the fragment restored after rotation still drives the
        // new board.
        assertEquals(red, pixel(70, 50));
    }

    @Test
    public void colourBrushEraserAndFillFollowTheSelectedTool() {
        PaintSettingFragment pen = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PaintSettingFragment) pen = (PaintSettingFragment) f;
        }
        int red = activity.getResources().obtainTypedArray(R.array.paint_colors).getColor(2, 0);
        ViewGroup colours = pen.requireView().findViewById(R.id.paint_color_list);
        ViewGroup brushes = pen.requireView().findViewById(R.id.paint_brush_list);
        colours.getChildAt(2).performClick();
        // choosing another brush keeps the colour
        brushes.getChildAt(1).performClick();
        // the chosen colour and brush are shown as chosen, the others not
        assertTrue(colours.getChildAt(2).isSelected() && !colours.getChildAt(0).isSelected());
        assertTrue(brushes.getChildAt(1).isSelected() && !brushes.getChildAt(0).isSelected());
        stroke(20, 50, 120, 50);
        assertEquals(red, pixel(70, 50));

        ViewPager pager = activity.findViewById(R.id.vp_content);
        // Page 1 erases: the vertical stroke crosses the red line at x 70.
        pager.setCurrentItem(1);
        stroke(70, 20, 70, 80);
        assertEquals(0, Color.alpha(pixel(70, 50)));
        // (30, 50) lies off the erase stroke, so only the crossed part is gone.
        assertEquals(red, pixel(30, 50));
        click(R.id.iv_undo);
        assertEquals(red, pixel(70, 50));

        pager.setCurrentItem(2);
        // A stroke that starts and ends at one point acts as a single tap for the fill on page 2.
        stroke(150, 120, 150, 120);
        assertEquals(Color.BLACK, pixel(150, 120));
        assertEquals(red, pixel(70, 50));

        // a new stroke after undo drops what could be redone
        click(R.id.iv_undo);
        assertEquals(0, Color.alpha(pixel(150, 120)));
        pager.setCurrentItem(0);
        // The new stroke at y 100 does not touch (150, 120), so that pixel shows only whether redo
        // brought the fill back.
        stroke(20, 100, 40, 100);
        click(R.id.iv_redo);
        assertEquals(0, Color.alpha(pixel(150, 120)));
    }
}
