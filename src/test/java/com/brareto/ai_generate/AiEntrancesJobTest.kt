/*
 * Drives two AI features through their screens under Robolectric, against a local server that runs
 * for the whole class. Each feature test routes to an entrance, passes the introduction and picks
 * material. It then sees the submit open the VIP page while the user has no shells, grants shells
 * and follows the task through the wait screen to the save page. Two more tests run the media
 * picker alone on a clip longer than its maximum, which is cropped to a square and then trimmed.
 * The helper next takes each hand-off from the application's queue of started activities, and
 * receiveResult or callOnActivityResult feed the answers back. ffmpeg and ffprobe on the test
 * machine make and measure the clips.
 */
package com.brareto.ai_generate

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.brareto.ai_generate.ui.WaitActivity
import com.brareto.ai_generate.ui.select_material.SelectMaterialImageActivity
import com.brareto.ai_generate.ui.select_material.SelectMaterialVideoActivity
import com.brareto.ai_generate.ui.universe.AIUniverseActivity
import com.brareto.ai_generate.ui.universe.AIUniverseEntrance
import com.brareto.ai_generate.ui.video_2_comic.Video2ComicActivity
import com.brareto.ai_generate.ui.video_2_comic.Video2ComicEntrance
import com.brareto.selectmedia.SelectMediaActivity
import com.brareto.video_trim.VideoTrimActivity
import com.brareto.videocrop.VideoCropMainActivity
import com.ralberel.variousbook.account.ui.VipActivity
import com.ralberel.variousbook.localserver.LocalServer
import com.ralberel.variousbook.main.ui.SaveActivity
import com.ralberel.variousbook.tap
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.ui.MatisseActivityOrigin
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/**
 * The "parallel universe" and "video to comic" (its clip cropped on the crop screen), from their routes to the
 * purchase page a user without shells meets, then, given shells, to their result on the save page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["com.ralberel.variousbook.localserver", "com.brareto.ai_generate"])
class AiEntrancesJobTest {

    companion object {
        /** One user for the class: the module's services keep the token of their first call's login. */
        private const val USER = "ai@local.test"

        /**
         * Runs once, before the first test of the class.
         */
        @BeforeClass
        @JvmStatic
        fun server() = LocalApp.server()

        @AfterClass
        @JvmStatic
        fun stop() = LocalServer.stop()
    }

    /**
     * A getter, so each use reads the application Robolectric holds at that moment.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs before every test.
     */
    @Before
    fun started() = LocalApp.start()

    /**
     * The !! turns a missing view into a failure at the lookup itself rather than at a later cast.
     */
    private fun Activity.view(id: Int): View = findViewById(id)!!

    /**
     * Waits for the next screen start and checks its class by name, so a test fails at the step
     * where the wrong screen opens.
     */
    private fun next(cls: Class<*>): Intent {
        var next: Intent? = null
        // nextStartedActivity removes the intent from the queue, so "next ?:" keeps the first one
        // taken; a later poll would otherwise get the one after it, or null.
        LocalApp.waitFor { next = next ?: shadowOf(app).nextStartedActivity; next != null }
        assertEquals(cls.name, next!!.component!!.className)
        return next!!
    }

    /** Opens the route as the host app does, then the introduction's button; returns the material screen's intent. */
    private fun intro(route: String, entrance: Class<out Activity>, intro: Class<out Activity>, material: Class<*>): Intent {
        // The application is the context here, so the start lands on the queue that next reads.
        ARouter.getInstance().build(route).navigation(app)
        // Setting up the entrance is what starts the introduction screen, which next then takes
        // from the queue.
        Robolectric.buildActivity(entrance, next(entrance)).setup()
        // The introduction's next button starts the material screen, whose intent is returned.
        tap(Robolectric.buildActivity(intro, next(intro)).setup().get().view(R.id.next))
        return next(material)
    }

    /**
     * Answers the material screen as the media picker would: RESULT_OK, with the file under
     * mediaPath.
     */
    private fun pick(screen: Activity, file: File) {
        val picker = next(Class.forName("com.brareto.selectmedia.SelectMediaActivity"))
        // receiveResult looks up the request code that was sent with this exact intent, so the
        // picker's started intent must be passed back.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("mediaPath", file.path))
    }

    /**
     * Given shells (the test's own call), back on the material screen, once the view shows the balance: sends
     * the task, waits it out; answers the saved file.
     */
    private fun withShells(shells: Int, screen: ActivityController<out Activity>, balanceView: Int, balanceText: String): File {
        // The pause and resume run the screen's resume path again. The wait then holds until the
        // view shows balanceText, so the submit comes only after the new balance has arrived.
        LocalServer.grantShells(USER, shells)
        screen.pause().resume()
        LocalApp.waitFor { (screen.get().view(balanceView) as TextView).text.toString() == balanceText }
        tap(screen.get().view(R.id.submit))
        // awaitTask waits on the wait screen until the task ends, after which the save page's
        // start is queued.
        LocalApp.awaitTask(Robolectric.buildActivity(WaitActivity::class.java, next(WaitActivity::class.java)).setup().get())
        return File(next(SaveActivity::class.java).getStringExtra("path")!!)
    }

    @Test
    fun parallelUniverseReachesThePurchasePageThenWithShellsTheSavePage() {
        LocalApp.login(USER, false)
        val next = intro("/aiUniverse/entrance", AIUniverseEntrance::class.java, AIUniverseActivity::class.java, SelectMaterialImageActivity::class.java)
        // The key extra tells the material screen which AI function the task is sent for.
        assertEquals("FLASHING_AI_DRAW", next.getStringExtra("key"))
        val screen = Robolectric.buildActivity(SelectMaterialImageActivity::class.java, next).setup()
        val material = screen.get()
        assertEquals("瞬息全宇宙", (material.view(R.id.title) as TextView).text.toString())

        tap(material.view(R.id.addImage))
        val photo = File(app.cacheDir, "me.jpg")
        // A real 64×48 JPEG, so the path handed back points to a readable image.
        photo.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        pick(material, photo)
        // The add tile hides once the picked photo has been accepted.
        LocalApp.waitFor { material.view(R.id.addImage).visibility == View.GONE }
        tap(material.view(R.id.submit))
        // With no shells, the submit opens the VIP page, which carries the feature's name.
        assertEquals("瞬息全宇宙", next(VipActivity::class.java).getStringExtra("moduleName"))
        // With 5 shells the submit button shows the price text; the saved file must not be empty.
        assertTrue(withShells(5, screen, R.id.submit, "消耗5美贝，查看效果").length() > 0)
    }

    @Test
    fun videoToComicReachesThePurchasePageThenWithShellsTheSavePage() {
        LocalApp.login(USER, false)
        val next = intro("/videoToComic/entrance", Video2ComicEntrance::class.java, Video2ComicActivity::class.java, SelectMaterialVideoActivity::class.java)
        // the price settings of function 70: 10 shells each 5 seconds
        assertEquals(10, next.getIntExtra("unitPrice", -1))
        // Together with unitPrice, this sets the cost as 10 shells per started 5 seconds of clip.
        assertEquals(5, next.getIntExtra("unitLength", -1))
        val screen = Robolectric.buildActivity(SelectMaterialVideoActivity::class.java, next).setup()
        val material = screen.get()

        tap(material.view(R.id.addVideo))
        // The video button first asks for an aspect ratio; item 0 is chosen, and the result later
        // measures 48×48, the largest square in 64×48.
        val ratio = material.supportFragmentManager.findFragmentByTag("ratio") as DialogFragment
        shadowOf(ratio.dialog as AlertDialog).clickOnItem(0)
        val video = File(app.cacheDir, "clip.mp4")
        // ffmpeg's lavfi testsrc writes a 4 s, 64×48 clip; an exit code of 0 shows that it was
        // written.
        assertEquals(0, ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=d=4:s=64x48", video.path).start().waitFor())
        // the picker hands the clip to the crop screen, whose 1:1 crop (ffmpeg) comes back to the material screen
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // the device's player knows the clip's length and size
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(4000, 0) }
        // ShadowMediaPlayer reports no frame size of its own, so each player created gets 64 and
        // 48 written into its private fields by reflection.
        ShadowMediaPlayer.setCreateListener { _, player ->
            for ((side, value) in listOf("videoWidth" to 64, "videoHeight" to 48)) ShadowMediaPlayer::class.java.getDeclaredField(side).apply { isAccessible = true }.setInt(player, value)
        }
        // The material screen's picker intent is kept, so the picker's final answer can be routed
        // back to it later.
        val picker = next(SelectMediaActivity::class.java)
        val select = Robolectric.buildActivity(SelectMediaActivity::class.java, picker).setup().get()
        // the storage permission's rationale, agreed to
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Matisse's answer: one selected Uri, pointing to the generated clip.
        shadowOf(select).receiveResult(next(MatisseActivityOrigin::class.java), Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, arrayListOf(Uri.fromFile(video))))
        // The crop intent is kept, so the crop screen's result can be fed to the picker under the
        // right request code.
        val cropIntent = next(VideoCropMainActivity::class.java)
        // visible() attaches the window, so the crop views get laid out before compose is tapped.
        val crop = Robolectric.buildActivity(VideoCropMainActivity::class.java, cropIntent).setup().visible().get()
        tap(crop.view(com.brareto.videocrop.R.id.compose))
        // The crop screen finishes once its ffmpeg run is done.
        LocalApp.waitFor { crop.isFinishing }
        // The crop result goes to the picker, which then sets its own result with the cropped
        // path.
        shadowOf(select).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        val cropped = shadowOf(select).resultIntent.getStringExtra("mediaPath")!!
        // With csv=p=0, ffprobe prints the stream's width and height as "width,height".
        val size = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=width,height", "-of", "csv=p=0", cropped).start()
        assertEquals("48,48", size.inputStream.bufferedReader().readText().trim())
        // the device's decoder knows its length
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(cropped), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000")
        // The picker's result reaches the material screen through the intent kept earlier.
        shadowOf(material).receiveResult(picker, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        LocalApp.waitFor { material.view(R.id.videoView).visibility == View.VISIBLE }
        // no shells: the submit leads to buying them
        tap(material.view(R.id.submit))
        assertEquals("视频转漫画", next(VipActivity::class.java).getStringExtra("moduleName"))
        // 4 s of the clip: one 5 s unit, 10 shells
        assertTrue(withShells(10, screen, R.id.description, "您拥有10美贝，此片段需消耗10美贝").length() > 0)
    }

    /**
     * A 4 s clip against a 2000 ms maximum, with cropping asked for, makes the picker open the
     * crop screen first and then the trim screen.
     */
    @Test
    fun aVideoLongerThanTheMaximumForAFrameCropIsCroppedThenTrimmed() {
        val video = File(app.cacheDir, "long.mp4")
        assertEquals(0, ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=d=4:s=64x48", video.path).start().waitFor())
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(4000, 0) }
        // needCropVideo asks for the frame crop, and maxVideoDuration (ms) is the length above
        // which trimming follows.
        val select = Robolectric.buildActivity(SelectMediaActivity::class.java, Intent(app, SelectMediaActivity::class.java)
            .putExtra("mimeType", 4).putExtra("needCropVideo", true).putExtra("maxVideoDuration", 2000L)).setup().get()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(select).receiveResult(next(MatisseActivityOrigin::class.java), Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, arrayListOf(Uri.fromFile(video))))
        // the frame first, then 2 s of the 4 s clip
        shadowOf(select).receiveResult(next(VideoCropMainActivity::class.java), Activity.RESULT_OK, Intent().putExtra("cropArea", Rect(8, 0, 56, 48)))
        // The trim keeps 0 to 2000 ms, so the result should last 2 s.
        shadowOf(select).receiveResult(next(VideoTrimActivity::class.java), Activity.RESULT_OK, Intent().putExtra("startTrim", 0L).putExtra("endTrim", 2000L))
        // The picker finishes once cropping and trimming have produced its result.
        LocalApp.waitFor { select.isFinishing }
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=width,height:format=duration", "-of", "csv=p=0",
            shadowOf(select).resultIntent.getStringExtra("mediaPath")!!).start()
        // ffprobe prints the stream line and then the format line, so a 48×48 crop of 2 s reads
        // "48,48\n2.000000".
        assertEquals("48,48\n2.000000", probe.inputStream.bufferedReader().readText().trim())
    }

    /**
     * This time the trim answer arrives through callOnActivityResult with request code 3 instead
     * of receiveResult, and the result must still be cropped and cut.
     */
    @Test
    fun aFrameCropTrimmedOnTheTrimPagesCode3AnswerIsDelivered() {
        val video = File(app.cacheDir, "trimmed.mp4")
        assertEquals(0, ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=d=4:s=64x48", video.path).start().waitFor())
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(4000, 0) }
        val select = Robolectric.buildActivity(SelectMediaActivity::class.java, Intent(app, SelectMediaActivity::class.java)
            .putExtra("mimeType", 4).putExtra("needCropVideo", true).putExtra("maxVideoDuration", 2000L)).setup().get()
        // the rationale shows until a test's grant is stored
        (ShadowDialog.getLatestDialog() as AlertDialog?)?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
        shadowOf(select).receiveResult(next(MatisseActivityOrigin::class.java), Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, arrayListOf(Uri.fromFile(video))))
        // The same centred 48×48 square as in the previous test.
        shadowOf(select).receiveResult(next(VideoCropMainActivity::class.java), Activity.RESULT_OK, Intent().putExtra("cropArea", Rect(8, 0, 56, 48)))
        // the trim page's times on code 3: crop and trim in one ffmpeg run
        shadowOf(select).callOnActivityResult(3, Activity.RESULT_OK, Intent().putExtra("startTrim", 1000L).putExtra("endTrim", 3000L))
        LocalApp.waitFor { select.isFinishing }
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=width,height:format=duration", "-of", "csv=p=0",
            shadowOf(select).resultIntent.getStringExtra("mediaPath")!!).start()
        // Trimming from 1000 to 3000 ms also gives 2 s, at 48×48.
        assertEquals("48,48\n2.000000", probe.inputStream.bufferedReader().readText().trim())
    }
}
