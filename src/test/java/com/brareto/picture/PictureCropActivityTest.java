/*
 * Checks the crop screen end to end under Robolectric. picture writes a blank PNG of a given size
 * into the cache directory. save launches the activity on an intent pointing at that file, taps
 * the save button, and pumps the main looper until the activity finishes. It then hands back the
 * result intent, which carries cropRect in picture pixels and pictureCropPath. setUp must run
 * before each test so that the context holder is set and the click guard has forgotten any earlier
 * tap.
 */
package com.brareto.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.brareto.utils_standard.util.AppContextHolder;
import com.brareto.utils_standard.util.ClickUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Cropping a picture to a ratio: the frame is the largest centred rect of that ratio, and saving
 * returns the written file and the rect in picture pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PictureCropActivityTest {

    @Before
    public void setUp() {
        // The app's Application hands itself to the holder at start.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // Each test taps save once; the tap guard must not remember the other test's tap.
        ClickUtils.reset();
    }

    /**
     * The file name carries the size, so different sizes never share a file; the pixels stay all
     * zero, and the tests check only geometry.
     */
    private static File picture(int w, int h) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic_" + w + "x" + h + ".png");
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private static Intent save(Intent intent) throws InterruptedException {
        // setup and visible lay the views out before the tap. The loop then idles the main looper
        // up to 500 times with 10 ms sleeps, about five seconds, and stops as soon as the activity
        // is finishing. The result code is asserted before the intent is returned, so a failed
        // save fails here rather than on a null extra.
        ActivityController<PictureCropActivity> controller = Robolectric.buildActivity(PictureCropActivity.class, intent).setup().visible();
        PictureCropActivity activity = controller.get();
        activity.findViewById(R.id.iv_success).performClick();
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void customRatioCropsTheLargestCentredRectOfThatRatio() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureCropActivity.class);
        intent.putExtra("imageUri", Uri.fromFile(picture(400, 300)).toString());
        // 16/9 ≈ 1.778 is wider than the picture's 400/300 ≈ 1.333, so width binds: 400 / 1.778 =
        // 225 high.
        intent.putExtra("customRatio", 16f / 9f);

        Intent result = save(intent);

        RectF rect = result.getParcelableExtra("cropRect");
        assertNotNull(rect);
        // 400x300 at 16:9: full width, 225 high, 37.5 from the top.
        assertEquals(0f, rect.left, 1.5f);
        assertEquals(400f, rect.right, 1.5f);
        assertEquals(225f, rect.height(), 1.5f);
        // A centre of 150 confirms the band is centred: 37.5 + 225 / 2 = 150. The 1.5 delta lets a
        // result off by about a pixel still pass.
        assertEquals(150f, rect.centerY(), 1.5f);
        // The saved file must exist on disk, not merely be named in the result.
        assertTrue(new File(result.getStringExtra("pictureCropPath")).isFile());
    }

    @Test
    public void onlyVerticalCropHidesTheLandscapeRatiosAndCropsNineBySixteen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureCropActivity.class);
        intent.putExtra("imageUri", Uri.fromFile(picture(400, 300)).toString());
        // No customRatio is passed, so the 9:16 the test expects must come from the activity
        // itself in this mode.
        intent.putExtra("pictureCROPMODEL", true);
        intent.putExtra("pictureCROPMODELOnlyVertical", true);

        // This first launch only inspects the ratio buttons. It is finished before save builds a
        // second activity from the same intent.
        ActivityController<PictureCropActivity> controller = Robolectric.buildActivity(PictureCropActivity.class, intent).setup().visible();
        assertEquals(View.GONE, controller.get().findViewById(R.id.rb_crop_size_16_9).getVisibility());
        assertEquals(View.GONE, controller.get().findViewById(R.id.rb_crop_size_free).getVisibility());
        controller.get().finish();

        RectF rect = save(intent).getParcelableExtra("cropRect");
        // 9:16 inside 400x300: full height, 168.75 wide, centred.
        assertEquals(300f, rect.height(), 1.5f);
        // 168.75 is 300 × 9 / 16, and a centre of 200 leaves (400 − 168.75) / 2 = 115.625 on each
        // side.
        assertEquals(168.75f, rect.width(), 1.5f);
        assertEquals(200f, rect.centerX(), 1.5f);
    }
}
