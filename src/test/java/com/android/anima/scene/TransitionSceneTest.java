/*
 * Checks, under Robolectric with native graphics, how scene parts are laid out on a frame timeline
 * and how a transition scene paints its pictures at chosen frames. The first test reads the frame
 * ranges, the total frame count and the parts that cover a frame directly from AniSceneType. The
 * second test builds a scene from such a type, its configs and two solid bitmaps. It then draws
 * single frames into a 100×100 bitmap and samples the centre pixel.
 */
package com.android.anima.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.android.anima.AniCore;
import com.android.anima.api.SceneManager;
import com.android.anima.data.TransSceneData;
import com.android.anima.model.AV;
import com.android.anima.model.SceneTransConfig;
import com.android.anima.model.ShotImage;
import com.android.anima.model.ShotImageTextStyle;
import com.android.anima.scene.transition.TransitionScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A scene's timeline, and a transition scene drawing its pictures frame by frame. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransitionSceneTest {

    /**
     * Gives a 16×16 bitmap of one colour, so any pixel the scene copies from it, such as the
     * frame's centre, has exactly that colour.
     */
    private static Bitmap solid(int color) {
        Bitmap bmp = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        return bmp;
    }

    @Test
    public void shotsOverlapTheNextByTheirOverlapTime() {
        List<ShotStyle> specs = Arrays.asList(new ShotStyle(2, 1, 0, 0.5f), new ShotStyle(2, 1, 0, 0));
        AniSceneType type = new AniSceneType(specs, 30, Arrays.asList(1f, 2f));
        // 60 frames, the second part starts 15 frames early and lasts twice as long.
        assertEquals(45, type.getRanges().get(1).getStartFrame());
        // Worked: the second part runs 120 frames from frame 45, so the timeline ends at 45 + 120
        // = 165.
        assertEquals(165, type.frameCount());
        // Frame 50 lies in both the first part (0–59) and the second (from 45), so two ranges
        // cover it; frame 60 is past the first part's last frame.
        assertEquals(2, type.framesAt(50).size());
        assertEquals(1, type.framesAt(60).size());
        assertEquals(specs.get(1), type.specFor(type.framesAt(60).get(0)));
    }

    @Test
    public void eachPartShowsItsPictureAndTheNextFadesIn() {
        AV av = new AV();
        List<ShotImage> shots = new ArrayList<>();
        List<ShotImageTextStyle> styles = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            shots.add(new ShotImage());
            styles.add(new ShotImageTextStyle());
        }
        av.setShotImages(shots);
        av.setShotImageTextStyleList(styles);
        // The AV with three shot images and styles goes into the process-wide SceneManager before
        // the scene is built, and it stays set there after this test.
        SceneManager.getInstance().setAV(av);
        List<SceneTransConfig> configs = Arrays.asList(new SceneTransConfig(), new SceneTransConfig());
        // Two parts of 30 frames each; the second fades in over 10 frames.
        AniSceneType type = new AniSceneType(configs, 30, null);
        TransSceneData data = new TransSceneData(type, configs, Arrays.asList(solid(Color.RED), solid(Color.BLUE)));
        TransitionScene scene = new TransitionScene(RuntimeEnvironment.getApplication(), new AniCore(data), null, null);
        // 60 = two parts of 30 frames with no overlap.
        assertEquals(60, scene.getFrameCount());

        Bitmap frame = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        // Frame 10 falls inside the first part only, well before the second part's fade.
        scene.draw(canvas, 10);
        assertEquals(Color.RED, frame.getPixel(50, 50));

        // Each draw starts from a transparent frame, so the sampled pixel shows only that frame's
        // painting.
        frame.eraseColor(Color.TRANSPARENT);
        scene.draw(canvas, 34);
        int fading = frame.getPixel(50, 50);
        assertTrue(Color.alpha(fading) > 0 && Color.alpha(fading) < 255);
        // A red value of 0 with partial alpha means that only the fading blue picture is painted
        // at this pixel on frame 34.
        assertEquals(0, Color.red(fading));

        frame.eraseColor(Color.TRANSPARENT);
        scene.draw(canvas, 50);
        assertEquals(Color.BLUE, frame.getPixel(50, 50));
    }
}
