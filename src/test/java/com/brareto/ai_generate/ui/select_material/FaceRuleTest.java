package com.brareto.ai_generate.ui.select_material;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.brareto.ai_generate.TestBookHost;
import com.google.mediapipe.solutions.facedetection.FaceDetection;
import com.google.mediapipe.solutions.facedetection.FacesFound;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import kotlin.LazyKt;

/**
 * J10 portrait check: a photo passes only with exactly one face scored at least 0.8 (the
 * MediaPipe stand-in itself finds no face, so it never passes).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FaceRuleTest {

    @Before
    public void setUp() throws Exception {
        TestBookHost.install(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        TestBookHost.uninstall();
    }

    private static boolean passes(SelectMaterialActivity activity, FaceDetection detector) throws Exception {
        if (detector != null) {
            Field lazy = SelectMaterialActivity.class.getDeclaredField("faceDetection$delegate");
            lazy.setAccessible(true);
            lazy.set(activity, LazyKt.lazyOf(detector));
        }
        Method count = SelectMaterialActivity.class.getDeclaredMethod("getCountFace", Bitmap.class);
        count.setAccessible(true);
        return (Boolean) count.invoke(activity, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void exactlyOneConfidentFacePasses() throws Exception {
        SelectMaterialActivity activity = Robolectric.buildActivity(SelectMaterialActivity.class).setup().get();
        assertEquals(false, passes(activity, null));
        assertEquals(true, passes(activity, new FacesFound(activity, 0.8f)));
        assertEquals(false, passes(activity, new FacesFound(activity, 0.79f)));
        assertEquals(false, passes(activity, new FacesFound(activity, 0.95f, 0.9f)));
    }
}
