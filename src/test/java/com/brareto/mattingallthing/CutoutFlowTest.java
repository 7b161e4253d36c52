/*
 * Runs the cut-out screens against LocalServer, which is started once for the class and stopped
 * after it, with its package instrumented by Robolectric. Before each test, ARouter and
 * AppContextHolder are set up and ClickUtils is reset. Each test builds a real activity, drives it
 * by clicks and uses waitFor to idle the main looper until the server's answer reaches the screen.
 * png writes input images with a known object block and is also used by CutoutBitmapsTest.
 */
package com.brareto.mattingallthing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.mattingallthing.ui.MattingActivity;
import com.brareto.mattingallthing.ui.PreviewActivity;
import com.brareto.utils_standard.util.AppContextHolder;
import com.brareto.utils_standard.util.ClickUtils;
import com.google.android.material.tabs.TabLayout;
import com.ralberel.variousbook.account.bean.ReqThirdLoginBody;
import com.ralberel.variousbook.account.ui.VipActivity;
import com.ralberel.variousbook.account.vm.LoginViewModel;
import com.ralberel.variousbook.localserver.LocalServer;
import com.ralberel.variousbook.main.ui.MainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * Cut-out against the app's local server: MattingActivity's confirm fetches storage credentials
 * (aliyun/ossToken), uploads the image with the storage client, has it segmented (aliyun/segment),
 * downloads the result and opens PreviewActivity, whose 更换背景 lists the server's backgrounds
 * (cutout/bgTagList, cutout/bgList); saving a result there needs VIP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.ralberel.variousbook.localserver"})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutFlowTest {
    // The Robolectric application, fetched again for each test.
    private Application app;

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @AfterClass
    public static void stop() {
        LocalServer.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // as the app's start does once the user agrees (AppProviderImpl.onProtocolAgreed)
        ARouter.init(app);
        AppContextHolder.init(app);
        ClickUtils.reset();
    }

    /** Opens the cut-out screen on the image, waits for its function tabs and taps confirm. */
    private MattingActivity confirm(File image) throws InterruptedException {
        // The image reaches the screen only through the imagePath extra.
        Intent intent = new Intent(app, MattingActivity.class).putExtra("imagePath", image.getAbsolutePath());
        MattingActivity activity = Robolectric.buildActivity(MattingActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Confirm is tapped only after the tabs have loaded and the screen has written its resized
        // copy, the same file the preview later gets as oriImagePath.
        waitFor(() -> tabs.getTabCount() > 0 && resized(image).exists());
        activity.findViewById(R.id.tv_confirm).performClick();
        return activity;
    }

    private static File resized(File image) {
        // Same folder, with "(2)" put before the extension: photo.png becomes photo(2).png.
        return new File(image.getParent(), image.getName().replace(".png", "(2).png"));
    }

    @Test
    public void confirmUploadsSegmentsAndOpensThePreview() throws Exception {
        // A 64x48 white image with a red block from x 16 to 47 and y 12 to 35.
        File image = png(new File(app.getCacheDir(), "photo.png"), 64, 48, Color.WHITE, Color.RED);
        MattingActivity activity = confirm(image);
        // The preview is started for a result, so the shadow is checked for that kind of start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(resized(image).getAbsolutePath(), preview.getStringExtra("oriImagePath"));
        // the cut-out is the uploaded image: its object kept, its background gone
        Bitmap sent = BitmapFactory.decodeFile(resized(image).getAbsolutePath());
        Bitmap cut = BitmapFactory.decodeFile(preview.getStringExtra("cropImagePath"));
        assertNotNull(cut);
        assertEquals(sent.getWidth(), cut.getWidth());
        assertEquals(sent.getHeight(), cut.getHeight());
        // The centre pixel lies in the red block and must survive unchanged; the corner is
        // background and must be fully transparent.
        assertEquals(sent.getPixel(sent.getWidth() / 2, sent.getHeight() / 2), cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
        assertEquals(0, Color.alpha(cut.getPixel(0, 0)));

        // 更换背景: the server's background tags follow the three fixed choices; a tag lists its backgrounds
        PreviewActivity page = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        page.findViewById(R.id.tv_background_change).performClick();
        RecyclerView choices = page.findViewById(R.id.rv_bg_change);
        // Five entries means three fixed choices followed by two server tags, and position 3 is
        // the first tag.
        waitFor(() -> choices.getAdapter().getItemCount() == 5 && choices.findViewHolderForAdapterPosition(3) != null);
        assertEquals("天空", ((TextView) choices.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.title)).getText().toString());
        choices.findViewHolderForAdapterPosition(3).itemView.performClick();
        // a way back, then the tag's two backgrounds; one picked lies behind the cut-out
        waitFor(() -> choices.getAdapter().getItemCount() == 3 && choices.findViewHolderForAdapterPosition(1) != null);
        assertEquals("晴空", ((TextView) choices.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title)).getText().toString());
        choices.findViewHolderForAdapterPosition(1).itemView.performClick();
        ImageView background = page.findViewById(R.id.iv_bg);
        // The picked background appears once its image has loaded, which is what the wait is for.
        waitFor(() -> background.getDrawable() != null);
    }

    @Test
    public void failedSegmentationOpensNoPreview() throws Exception {
        // one colour throughout: nothing stands out to cut
        File image = png(new File(app.getCacheDir(), "plain.png"), 32, 32, Color.BLUE, Color.BLUE);
        MattingActivity activity = confirm(image);
        // With no preview to open, the screen reports the failure as a toast.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveNeedsVip() throws Exception {
        LoginViewModel login = new LoginViewModel();
        ReqThirdLoginBody body = new ReqThirdLoginBody();
        body.setEmail("cutout@local.test");
        body.setPassword("secret");
        body.setLogin_type("5");
        // Logs in against the local server first, so the save is tapped by a logged-in user; the
        // VIP page still opens.
        login.thirdLogin(body);
        waitFor(() -> login.getResultLiveData().getValue() != null);

        // the user came from the home screen, which the VIP page opens over
        Robolectric.buildActivity(MainActivity.class).setup();
        File ori = png(new File(app.getCacheDir(), "ori.png"), 32, 32, Color.GREEN, Color.GREEN);
        Intent intent = new Intent(app, PreviewActivity.class)
                .putExtra("oriImagePath", ori.getAbsolutePath())
                .putExtra("cropImagePath", ori.getAbsolutePath());
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        // Forgets the activities started so far, so the next started one is the one the save tap
        // opens.
        shadowOf(app).clearNextStartedActivities();

        activity.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), started.getComponent().getClassName());
        // The save is refused by opening VipActivity, not by a toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 rounds with a 20 ms sleep give the ten seconds, and the loop ends early as soon as
        // done holds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle runs work posted during the last sleep. The check after it fails the test
        // on timeout.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** A PNG of the background colour with a block of the object colour in its middle half. */
    static File png(File file, int width, int height, int background, int object) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The middle half runs from width/4 up to but not including width*3/4, and the
                // same for y, so 32 pixels give 8 to 23.
                boolean inside = x >= width / 4 && x < width * 3 / 4 && y >= height / 4 && y < height * 3 / 4;
                bitmap.setPixel(x, y, inside ? object : background);
            }
        }
        // try-with-resources closes the stream even when compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
