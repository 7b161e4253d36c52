package com.brareto.ai_generate

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.TextView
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
import com.meicam.sdk.NvsStreamingContext
import com.ralberel.variousbook.account.bean.ReqThirdLoginBody
import com.ralberel.variousbook.account.ui.VipActivity
import com.ralberel.variousbook.account.vm.LoginViewModel
import com.ralberel.variousbook.common.AppSettings
import com.ralberel.variousbook.common.UserDataStore
import com.ralberel.variousbook.common.provider.AppProvider
import com.ralberel.variousbook.localserver.LocalServer
import com.ralberel.variousbook.main.ui.MainActivity
import com.ralberel.variousbook.startLocalServer
import com.ralberel.variousbook.tap
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * J10 (talking photo, from the home card) and J11 (photo restoration, from its route to its result) against the
 * local stand-in server, through the app's own host provider.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["com.ralberel.variousbook.localserver", "com.brareto.ai_generate"]) // own sandbox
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

    @Test
    fun talkingPhotoFromTheHomeCardStopsAtTheFaceCheck() {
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
        val material = Robolectric.buildActivity(SelectMaterialActivity::class.java, nextStarted(SelectMaterialActivity::class.java)).setup().get()

        tap(material.view(R.id.addImage))
        val hint = material.supportFragmentManager.findFragmentByTag("selectFaceHint")!!
        tap(hint.requireView().findViewById<View>(R.id.confirm)!!)
        pickPhoto(material)
        // The MediaPipe stand-in finds no face, so the portrait is refused and nothing can be sent.
        waitFor { ShadowToast.getTextOfLatestToast() == "上传一张单人正脸照片" }
        assertEquals(View.VISIBLE, material.view(R.id.addImage).visibility)
        tap(material.view(R.id.submit))
        assertNull(started.nextStartedActivity)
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
    }
}
