/*
 * Tests the face rule inside SelectMaterialActivity by swapping in a FaceDetection that reports
 * chosen scores. passes() replaces the Lazy behind the activity's faceDetection property with one
 * already holding that detector. It then calls the private getCountFace on a blank 8x8 bitmap by
 * reflection, so the threshold and count rule are checked without real detection.
 */
package com.brareto.ai_generate.ui.select_material;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.brareto.ai_generate.LocalApp;
import com.ralberel.variousbook.localserver.LocalServer;
import com.google.mediapipe.solutions.facedetection.FaceDetection;
import com.google.mediapipe.solutions.facedetection.FacesFound;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import kotlin.LazyKt;

/**
 * Portrait check: a photo passes only with exactly one face scored at least 0.8.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.ralberel.variousbook.localserver"})
public class FaceRuleTest {

    @BeforeClass
    public static void server() {
        LocalApp.server();
    }

    @AfterClass
    public static void stop() {
        LocalServer.stop();
    }

    @Before
    public void setUp() {
        // The SDKs and router are started before each activity is built, as after the user's
        // consent.
        LocalApp.start();
    }

    private static boolean passes(SelectMaterialActivity activity, FaceDetection detector) throws Exception {
        // A Kotlin property declared by lazy keeps its Lazy in a field named with the $delegate
        // suffix. Renaming the property, or dropping lazy, makes this lookup throw.
        Field lazy = SelectMaterialActivity.class.getDeclaredField("faceDetection$delegate");
        lazy.setAccessible(true);
        // lazyOf returns an already-initialised Lazy, so the property yields this detector on
        // first access.
        lazy.set(activity, LazyKt.lazyOf(detector));
        Method count = SelectMaterialActivity.class.getDeclaredMethod("getCountFace", Bitmap.class);
        count.setAccessible(true);
        return (Boolean) count.invoke(activity, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void exactlyOneConfidentFacePasses() throws Exception {
        SelectMaterialActivity activity = Robolectric.buildActivity(SelectMaterialActivity.class).setup().get();
        // These are the boundary cases: 0.8 sits exactly on the threshold and passes, 0.79 falls
        // just short, and two faces fail even when both score above 0.8.
        assertEquals(true, passes(activity, new FacesFound(activity, 0.8f)));
        assertEquals(false, passes(activity, new FacesFound(activity, 0.79f)));
        assertEquals(false, passes(activity, new FacesFound(activity, 0.95f, 0.9f)));
    }
}
