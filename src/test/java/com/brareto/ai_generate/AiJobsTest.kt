package com.brareto.ai_generate

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.brareto.ai_generate.ui.PicturePreviewActivity
import com.brareto.ai_generate.ui.WaitActivity
import com.brareto.ai_generate.ui.old_picture_repair.OldPictureRepairActivity
import com.brareto.ai_generate.ui.old_picture_repair.OldPictureRepairEntranceActivity
import com.brareto.ai_generate.ui.select_material.SelectMaterialActivity
import com.brareto.ai_generate.ui.select_material.SelectMaterialImageActivity
import com.brareto.ai_generate.ui.talkman.AITalkManEntranceActivity
import com.brareto.ai_generate.ui.talkman.TalkManActivity
import com.brareto.architecture.provider.ProviderDelegate
import com.brareto.simple_music_selector.R as SR
import com.brareto.simple_music_selector.ui.activity.SelectMusicActivity
import com.meicam.sdk.NvsStreamingContext
import com.ralberel.variousbook.account.bean.ReqThirdLoginBody
import com.ralberel.variousbook.account.ui.VipActivity
import com.ralberel.variousbook.account.vm.LoginViewModel
import com.ralberel.variousbook.common.AppSettings
import com.ralberel.variousbook.common.UserDataStore
import com.ralberel.variousbook.common.provider.AppProvider
import com.ralberel.variousbook.localserver.LocalServer
import com.ralberel.variousbook.main.ui.MainActivity
import com.ralberel.variousbook.main.ui.SaveActivity
import com.ralberel.variousbook.startLocalServer
import com.ralberel.variousbook.tap
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.time.Duration

/**
 * The talking photo (from the home card to the save page, its audio imported by a share link in
 * the music selector) and photo restoration (from its route to its result) against the local
 * stand-in server, through the app's own host provider.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["com.ralberel.variousbook.localserver", "com.brareto.ai_generate"]) // own sandbox
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the home card's route starts screens on the first test's application, which ARouter keeps
class AiJobsTest {

    companion object {
        /** One user for the class: the module's services keep the token of their first call's login. */
        private const val USER = "ai@local.test"

        @BeforeClass
        @JvmStatic
        fun server() {
            startLocalServer()
        }

        @AfterClass
        @JvmStatic
        fun stop() = LocalServer.stop()
    }

    private val started get() = shadowOf(RuntimeEnvironment.getApplication())

    @Before
    fun agreed() {
        // The SDKs start once the user agrees, as on the splash screen.
        val app: AppProvider by ProviderDelegate()
        if (NvsStreamingContext.getInstance() == null) app.onProtocolAgreed()
    }

    private fun Activity.view(id: Int): View = findViewById<View>(id)!!

    private fun Activity.text(id: Int) = (view(id) as TextView).text

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    private fun login(email: String) {
        val login = LoginViewModel()
        login.thirdLogin(ReqThirdLoginBody().apply { this.email = email; password = "secret"; login_type = "5" })
        waitFor { login.resultLiveData.value != null }
    }

    private fun nextStarted(cls: Class<*>): Intent {
        var next: Intent? = null
        waitFor { next = next ?: started.nextStartedActivity; next != null }
        assertEquals(cls.name, next!!.component!!.className)
        return next!!
    }

    /** A photo in the album, as the media picker hands it back. */
    private fun photo(): String {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "album/portrait.jpg").apply { parentFile!!.mkdirs() }
        file.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file.path
    }

    private fun pickPhoto(screen: Activity) {
        val picker = started.nextStartedActivity
        assertEquals("com.brareto.selectmedia.SelectMediaActivity", picker.component!!.className)
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("mediaPath", photo()))
    }

    /** Runs ffmpeg or espeak-ng to its end. */
    private fun run(vararg command: String) = assertEquals(0, ProcessBuilder(*command).redirectErrorStream(true).start().run { inputStream.readBytes(); waitFor() })

    @Test
    fun fromTheHomeCardATalkingPhotoReachesTheSavePage() {
        login(USER)
        LocalServer.grantVip(USER, 30)
        login(USER)
        assertTrue(UserDataStore.isVipActive())

        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(home.view(com.ralberel.variousbook.main.R.id.ivAiNumPerson))
        Robolectric.buildActivity(AITalkManEntranceActivity::class.java, nextStarted(AITalkManEntranceActivity::class.java)).setup()
        val intro = Robolectric.buildActivity(TalkManActivity::class.java, nextStarted(TalkManActivity::class.java)).setup().get()
        // task limit asked of the server (no task of this user waits), then the material screen
        tap(intro.view(R.id.next))
        val material = Robolectric.buildActivity(SelectMaterialActivity::class.java, nextStarted(SelectMaterialActivity::class.java)).setup().visible().get()

        tap(material.view(R.id.addImage))
        val hint = material.supportFragmentManager.findFragmentByTag("selectFaceHint")!!
        tap(hint.requireView().findViewById<View>(R.id.confirm)!!)
        pickPhoto(material)
        // the face check passes: one face, full score
        waitFor { material.view(R.id.addImage).visibility == View.GONE }

        // 12 s of the user's own speech, shared as the server's track 7, imported by its link in the music selector
        val cache = RuntimeEnvironment.getApplication().cacheDir
        run("espeak-ng", "-w", "$cache/speech.wav", "Hello, this is my talking photo, speaking for twelve seconds.")
        run("ffmpeg", "-v", "error", "-y", "-i", "$cache/speech.wav", "-af", "apad", "-t", "12", "$cache/speech.mp3")
        LocalServer.putFile("7.mp3", File(cache, "speech.mp3").readBytes())
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(12_000, 0) }
        // as on a device, starting a player with nothing loaded only reports an error
        ShadowMediaPlayer.setCreateListener { _, player -> player.invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE }
        tap(material.view(R.id.addAudioLayout))
        val cutter = material.supportFragmentManager.findFragmentByTag("audio")!!
        tap(cutter.requireView().findViewById(SR.id.webMusic)!!)
        val library = nextStarted(SelectMusicActivity::class.java)
        val music = Robolectric.buildActivity(SelectMusicActivity::class.java, library).setup().visible().get()
        music.findViewById<ViewPager>(SR.id.viewPager)!!.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        tap(music.view(SR.id.btn_download_music_by_url))
        val link = music.supportFragmentManager.findFragmentByTag("downloadMusicByUrlDialog")!!.requireView()
        link.findViewById<EditText>(SR.id.linkInput)!!.setText("听听这首 ${LocalServer.start()}music/7")
        tap(link.findViewById(SR.id.okButton)!!)
        val tracks = music.findViewById<RecyclerView>(SR.id.rv_local_music)!!
        waitFor { tracks.adapter!!.itemCount == 1 && tracks.findViewHolderForAdapterPosition(0) != null }
        tap(tracks.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(SR.id.tv_item_music_use)!!)
        shadowOf(material).receiveResult(library, shadowOf(music).resultCode, shadowOf(music).resultIntent)
        // the cut bar shows, laid out with the whole track chosen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(View.VISIBLE, material.view(R.id.cutMusic).visibility)

        // trimmed and uploaded with the portrait, the task is sent; its wait screen polls until it is done
        tap(material.view(R.id.submit))
        val wait = Robolectric.buildActivity(WaitActivity::class.java, nextStarted(WaitActivity::class.java)).setup().get()
        var save: Intent? = null
        val end = System.currentTimeMillis() + 20_000
        while (save == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
            save = started.nextStartedActivity
        }
        assertTrue(wait.isFinishing)
        assertEquals(SaveActivity::class.java.name, save!!.component!!.className)
    }

    @Test
    fun photoRestorationFromItsRouteReachesThePurchasePageThenWithShellsItsResult() {
        login(USER)
        // started by the host app (ARouter keeps the first test's application: this one is named)
        ARouter.getInstance().build("/oldPictureRepair/entrance").navigation(RuntimeEnvironment.getApplication())
        Robolectric.buildActivity(OldPictureRepairEntranceActivity::class.java, nextStarted(OldPictureRepairEntranceActivity::class.java)).setup()
        val intro = Robolectric.buildActivity(OldPictureRepairActivity::class.java, nextStarted(OldPictureRepairActivity::class.java)).setup().get()
        // the price comes from the server's settings of function 69
        tap(intro.view(R.id.next))
        val next = nextStarted(SelectMaterialImageActivity::class.java)
        assertEquals(5, next.getIntExtra("unitPrice", -1))
        assertEquals("ZIJIE_REPAIR_AI_DRAW", next.getStringExtra("key"))
        val screen = Robolectric.buildActivity(SelectMaterialImageActivity::class.java, next).setup()
        val material = screen.get()
        assertEquals("老照片修复", material.text(R.id.title).toString())

        tap(material.view(R.id.addImage))
        pickPhoto(material)
        waitFor { material.view(R.id.addImage).visibility == View.GONE }
        // the picked photo shows in the add tile's place
        val photo = material.view(R.id.image) as ImageView
        waitFor { photo.visibility == View.VISIBLE && photo.drawable != null }
        // no shells (none can be bought here): the button leads to buying them
        assertEquals("美贝不足，去获取", material.text(R.id.submit).toString())
        tap(material.view(R.id.submit))
        // the app's VIP page opens, named by the function that sent the user there
        val vip = nextStarted(VipActivity::class.java)
        assertEquals("老照片修复", vip.getStringExtra("moduleName"))
        // the VIP page is told who the user is: the id of the app's login, as the data center keeps it
        assertEquals(AppSettings.userLoginInfo!!.id!!, vip.getStringExtra("userId"))

        // given shells (the test's own call), back on the screen the photo is checked, sent and paid for
        LocalServer.grantShells(USER, 5)
        screen.pause().resume()
        waitFor { material.text(R.id.submit).toString() == "消耗5美贝，查看效果" }
        tap(material.view(R.id.submit))
        val wait = Robolectric.buildActivity(WaitActivity::class.java, nextStarted(WaitActivity::class.java)).setup().get()
        LocalApp.awaitTask(wait)
        // the restored photo (the stand-in's result: the photo sent) opens in the preview
        val preview = nextStarted(PicturePreviewActivity::class.java)
        assertTrue(File(preview.getStringExtra(PicturePreviewActivity.ARG_STR_IMG_PATH)!!).length() > 0)
        // shared once saved to the album (as on a device, the album lies in the external storage): the receiving
        // app is given an image it can read
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath())
        val shown = Robolectric.buildActivity(PicturePreviewActivity::class.java, preview).setup().get()
        tap(shown.view(R.id.rlShareDy))
        val share = shadowOf(shown).nextStartedActivity
        assertTrue(shown.contentResolver.openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM)!!)!!.readBytes().isNotEmpty())
    }
}
