/*
 * Robolectric tests drive the animation-video module end to end, from the home card through the
 * scene setup, the editor, export and the reopened draft, plus small tests of single dialogs and
 * of the draft loader. Screens are not started by the system here. Code under test records each
 * start on the shadow application, `next` pops that intent and checks its target class, and the
 * test then builds the activity itself. So each `next` call has to follow the tap that causes that
 * start. `await` drives the main looper between checks, so posted work and server answers are
 * delivered while it waits. The tests share the local server, started once per class, and the
 * engine's `NvsStreamingContext` singleton.
 */
package com.brareto.animation_video

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.brareto.animation_video.ui.activity.MainActivity as AnimMainActivity
import com.brareto.animation_video.R as AR
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.brareto.animation_video.caption.style.FontSelectFragment
import com.brareto.animation_video.model.InitPack
import com.brareto.animation_video.preview.PreviewController
import com.brareto.animation_video.sticker.BackgroundClip
import com.brareto.animation_video.ui.activity.InitPropertyActivity
import com.brareto.animation_video.ui.dialog.ChangeCaptionDialog
import com.brareto.animation_video.ui.dialog.ExportSettingDialog
import com.brareto.animation_video.ui.dialog.FilterAdjustDialog
import com.brareto.animation_video.ui.dialog.PipEditControllerImpl
import com.brareto.animation_video.ui.dialog.PipEditDialog
import com.brareto.animation_video.ui.dialog.PipEditListener
import com.brareto.animation_video.timeline.PipManager
import com.brareto.animation_video.ui.dialog.StickerDialog
import com.ralberel.variousbook.main.ui.SaveActivity
import com.brareto.animation_video.ui.activity.LauncherActivity
import com.brareto.animation_video.ui.activity.LoadDraftActivity
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralberel.variousbook.main.binding.DraftItemBinding
import com.ralberel.variousbook.main.ui.DraftActivity
import com.brareto.architecture.provider.ProviderDelegate
import com.meicam.sdk.NvsAudioResolution
import com.meicam.sdk.NvsRational
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsVideoResolution
import com.ralberel.variousbook.account.bean.ReqThirdLoginBody
import com.ralberel.variousbook.account.vm.LoginViewModel
import com.ralberel.variousbook.common.UserDataStore
import com.ralberel.variousbook.common.provider.AppProvider
import com.ralberel.variousbook.localserver.LocalServer
import com.ralberel.variousbook.main.R
import com.ralberel.variousbook.main.ui.MainActivity
import com.ralberel.variousbook.startLocalServer
import com.ralberel.variousbook.tap
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** An animation video from the home card, through the scene setup and the editor, to the export. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralberel.variousbook.localserver"])
class AnimVideoJobTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = startLocalServer()

        @AfterClass
        @JvmStatic
        fun stop() = LocalServer.stop()
    }

    /**
     * `nextStartedActivity` removes and returns the oldest recorded start intent, or null when
     * none is left.
     */
    private val started get() = shadowOf(RuntimeEnvironment.getApplication())

    /**
     * The loop runs at most 1500 rounds of one looper idle plus a 20 ms sleep, roughly 30 seconds.
     * On failure it reports the latest toast, which is often the app's only sign of an error.
     */
    private fun await(done: () -> Boolean) {
        var tries = 1500
        while (!done() && tries-- > 0) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // `done()` is checked once more here, so a condition met on the last round still passes.
        if (!done()) fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast())
    }

    private fun next(screen: Class<*>): Intent {
        var intent: Intent? = null
        await {
            // The elvis operator keeps an intent once found. `await` calls the lambda again after
            // its loop, and without this a second call would pop the next intent (often null) and
            // lose the first.
            intent = intent ?: started.nextStartedActivity
            intent != null
        }
        // Only the class name is compared, so an intent naming the right screen in another package
        // would still pass.
        assertEquals(screen.name, intent!!.component!!.className)
        return intent!!
    }

    private fun loginAsVip(email: String) {
        // There are two rounds: the grant made after the first login comes before the second
        // login, so the second login's answer can already carry the VIP state that the assertion
        // checks.
        repeat(2) {
            val login = LoginViewModel()
            login.thirdLogin(ReqThirdLoginBody().apply { this.email = email; password = "secret"; login_type = "5" })
            // `thirdLogin` answers asynchronously, so each round waits until the result LiveData
            // holds a value.
            await { login.resultLiveData.value != null }
            LocalServer.grantVip(email, 30)
        }
        assertTrue(UserDataStore.isVipActive())
    }

    /** Agrees on the storage permission rationale, when it is asked. */
    private fun agreeToPermissions(activity: FragmentActivity) {
        // The looper is idled first, so a dialog posted by the preceding tap has been added before
        // the lookup.
        shadowOf(Looper.getMainLooper()).idle()
        // When no `DialogFragment` is tagged `"dialog"`, or it has no dialog, the helper returns
        // quietly, so callers may use it whether or not the rationale was shown.
        val dialog = (activity.supportFragmentManager.findFragmentByTag("dialog") as? DialogFragment)?.dialog ?: return
        // `first` throws when no view in the dialog has the text "同意", which fails the test at
        // this point.
        tap(views(dialog.window!!.decorView).first { (it as? TextView)?.text == "同意" })
    }

    /**
     * The list is built depth-first, each parent before its children, starting with `root` itself.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun layout(view: View) {
        // Exact 1080×1920 specs give the view a real size, so a RecyclerView creates and binds its
        // rows; without this, `findViewHolderForAdapterPosition` can return null.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    private fun drag(view: View, dx: Float) {
        val t = SystemClock.uptimeMillis()
        // All three events share one down time, and y stays at 10; DOWN at x 0 followed by MOVE
        // and UP at `dx` makes one jump of `dx` pixels.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to dx, MotionEvent.ACTION_UP to dx)) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 10f, 0))
        }
    }

    private fun tapMenu(editor: AnimMainActivity, label: String) {
        val menu = editor.findViewById<RecyclerView>(AR.id.menu)!!
        layout(menu)
        // The tap goes to the row that contains the label, not to the label itself;
        // `findContainingItemView` returns null for a view outside any row, and the `!!` then
        // fails the test.
        tap(menu.findContainingItemView(views(menu).first { (it as? TextView)?.text == label })!!)
    }

    @Test
    fun animationVideoFromTheHomeCardToTheExport() {
        val app: AppProvider by ProviderDelegate()
        // Start-up work runs only when no engine singleton exists yet in this sandbox, so it is
        // never repeated.
        if (NvsStreamingContext.getInstance() == null) app.onProtocolAgreed()
        // With both permissions granted, the storage checks pass; the rationale dialog may still
        // appear, which is why `agreeToPermissions` follows each start.
        started.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        loginAsVip("anim@local.test")

        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(home.findViewById(R.id.ivCreate)!!)
        agreeToPermissions(home)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, next(LauncherActivity::class.java)).setup().get()
        agreeToPermissions(launcher)
        // The launcher finishes itself once it has started the setup screen.
        assertTrue(launcher.isFinishing)
        val setup = Robolectric.buildActivity(InitPropertyActivity::class.java, next(InitPropertyActivity::class.java)).setup().get()

        // The server's start scene fills the scene and role rows; the first scene is chosen, the user picks the role.
        val roles = setup.findViewById<RecyclerView>(AR.id.roleList)!!
        // Both the role list and the scene-background list come from the server, so the wait needs
        // both to be filled before the role tap.
        await { roles.adapter!!.itemCount > 0 && setup.findViewById<RecyclerView>(AR.id.sceneBgList)!!.adapter!!.itemCount > 0 }
        layout(roles)
        tap(roles.findViewHolderForAdapterPosition(0)!!.itemView)
        tap(setup.findViewById(AR.id.create)!!)
        val editorIntent = next(AnimMainActivity::class.java)
        // The setup screen hands the whole scene choice to the editor as one serializable
        // `initPack` extra.
        val pack = editorIntent.getSerializableExtra("initPack") as InitPack
        assertEquals(listOf("素材", "背景"), pack.sceneData.map { it.typeName })
        assertEquals("Wave", pack.roleList.single().motionName)
        val editorController = Robolectric.buildActivity(AnimMainActivity::class.java, editorIntent).setup()
        val editor = editorController.get()
        // The decor view is laid out so the menu and the preview get real sizes before the looper
        // runs their posted work.
        layout(editor.window.decorView)
        shadowOf(Looper.getMainLooper()).idle()
        // The scene's background and the chosen role are on the editor's timeline.
        val scene = editor.player.currentScene
        // Roles are added asynchronously, so the test waits for exactly one; the background count
        // is checked directly after.
        await { scene.roleStore.roleItems.size == 1 }
        assertEquals(1, scene.backgroundStore.backgroundClips.size)

        // A text: the menu's "文本" then "添加文本" puts a caption in the scene and opens its editor.
        tapMenu(editor, "文本")
        tapMenu(editor, "添加文本")
        // `single` fails if the menu opened no caption dialog or opened more than one.
        val captionDialog = editor.supportFragmentManager.fragments.single { it is ChangeCaptionDialog }
        captionDialog.requireView().findViewById<EditText>(AR.id.content)!!.setText("同学们好")
        // The font tab's local-font label opens the panel of the fonts on the device, once it was closed.
        captionDialog.requireView().findViewById<ViewPager>(AR.id.viewPager)!!.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        val fonts = captionDialog.childFragmentManager.fragments.single { it is FontSelectFragment }.requireView()
        tap(fonts.findViewById(AR.id.iv_cancel)!!)
        tap(fonts.findViewById(AR.id.tv_local_font)!!)
        assertEquals(View.VISIBLE, fonts.findViewById<View>(AR.id.ll_local_fonts)!!.visibility)
        // Its delete asks in a dialog that OK closes.
        tap(fonts.findViewById(AR.id.tv_del)!!)
        val deleteDialog = ShadowDialog.getLatestDialog()
        tap(deleteDialog.findViewById(AR.id.tv_ok)!!)
        assertTrue(!deleteDialog.isShowing)
        tap(captionDialog.requireView().findViewById(AR.id.success)!!)
        // Captions can spread over several rows, so all layer items are flattened; the list must
        // hold exactly the one text typed above.
        assertEquals(listOf("同学们好"), scene.captionStore.captionRows.flatMap { it.layerItems }.map { it.text })

        // A sticker: "贴纸" then "添加贴纸" opens the library; the server's tag page lists its sticker, which is
        // downloaded with its preview and installed on the scene. Back twice: caption menu, text menu, main menu.
        repeat(2) { editor.onBackPressed() }
        shadowOf(Looper.getMainLooper()).idle()
        tapMenu(editor, "贴纸")
        tapMenu(editor, "添加贴纸")
        val stickers = editor.supportFragmentManager.fragments.single { it is StickerDialog } as StickerDialog
        lateinit var grid: RecyclerView
        await {
            // Each round lays out the panel again, because its child page and grid arrive
            // asynchronously; the `also` keeps the grid that was found for the steps below.
            layout(stickers.requireView())
            stickers.childFragmentManager.fragments.firstOrNull()?.view?.findViewById<RecyclerView>(AR.id.grid)?.also { grid = it }?.adapter?.itemCount == 1
        }
        layout(grid)
        tap(grid.findViewHolderForAdapterPosition(0)!!.itemView)
        // Installation follows the download, so the test waits until exactly one sticker sits on
        // the scene.
        await { scene.stickerStore.stickerItems.size == 1 }

        // The draft is saved and handed to the host app's draft list.
        tap(editor.findViewById(AR.id.ivDraftSave)!!)
        // The save is asynchronous, so the test polls the stored drafts until one with
        // `moduleType` 1 appears.
        await { UserDataStore.getDrafts().any { it.moduleType == 1 } }

        // Export of two scenes (the second pass compiles at the chosen size): the cover and settings page,
        // then the Meishe engine compiles the timeline.
        tap(editor.findViewById(AR.id.addLayer)!!)
        // `addLayer` adds a second scene; the test waits until the player holds two before export.
        await { editor.player.scenes.size == 2 }
        tap(editor.findViewById(AR.id.composeButton)!!)
        // The settings dialog is found by the tag equal to its class's simple name.
        val settings = editor.supportFragmentManager.findFragmentByTag(ExportSettingDialog::class.java.simpleName) as ExportSettingDialog
        // Both rulers dragged right to their end: the scale follows the finger to tick 0, 24 fps and 540.
        for (ruler in listOf(AR.id.frameRateSeekBar, AR.id.resolutionSeekBar)) drag(settings.requireView().findViewById(ruler)!!, 1000f)
        tap(settings.requireView().findViewById(AR.id.export)!!)
        // Book mode skips the module's own pay check; the Meishe stand-in writes the video (black frames)
        // and the host's save page opens with it.
        val video = next(SaveActivity::class.java).getStringExtra("path")!!
        // `ffprobe` prints the video stream's width and height as `width,height` with no prefix;
        // this needs the binary on the host's path.
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=width,height", "-of", "csv=p=0", video).start()
        // 540 by 960 matches the 540 picked on the resolution ruler, in a 9:16 frame.
        assertEquals("540,960", probe.inputStream.bufferedReader().readText().trim())

        // The draft reopens from the host's draft list: entrance, draft loader, editor with the caption.
        val drafts = Robolectric.buildActivity(DraftActivity::class.java).setup().visible().get()
        lateinit var row: RecyclerView.ViewHolder
        await { drafts.binding.rvDraft.findViewHolderForAdapterPosition(0)?.also { row = it } != null }
        @Suppress("UNCHECKED_CAST")
        tap((row as BaseDataBindingHolder<DraftItemBinding>).dataBinding!!.layout)
        val relaunch = next(LauncherActivity::class.java)
        // The relaunch may show the rationale dialog again, so it is agreed to as on the first
        // start.
        agreeToPermissions(Robolectric.buildActivity(LauncherActivity::class.java, relaunch).setup().get())
        Robolectric.buildActivity(LoadDraftActivity::class.java, next(LoadDraftActivity::class.java)).setup()
        val reopened = Robolectric.buildActivity(AnimMainActivity::class.java, next(AnimMainActivity::class.java)).setup().get()
        layout(reopened.window.decorView)
        // The editor loads the draft asynchronously, so the test waits until the restored captions
        // equal the one typed earlier.
        await { reopened.player.currentScene.captionStore.captionRows.flatMap { it.layerItems }.map { it.text } == listOf("同学们好") }

        // The background's resize handle (4), dragged and released on itself, writes the new size into its keyframe.
        val background = reopened.player.currentScene.backgroundStore.backgroundClips.single() as BackgroundClip
        // A keyframe at time 0 gives the resize a keyframe to write into.
        background.addTimestamp(0)
        reopened.select(background.id)
        // `previewController` is private, so it is read by reflection.
        val preview = AnimMainActivity::class.java.getDeclaredField("previewController").apply { isAccessible = true }.get(reopened) as PreviewController
        background.selectClip()
        preview.beginGesture()
        preview.dragWidget(4, 540f, 960f, 640f, 960f)
        preview.finishDrag(4, 4)
        val sizes = background.outputDraft()
        // The keyframe's single "Scale X" property must equal the transform's `scaleX` within
        // 1e-4.
        assertEquals(sizes.transform.scaleX, sizes.keyFrame.single().propertyList.single { it.name == "Scale X" }.value, 1e-4)
    }

    @Test
    fun aFilterAdjustDialogRecreatedWithItsScreenCloses() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val changes = mutableListOf<Float>()
        FilterAdjustDialog.newInstance(0.5f, 0.5f, 0.5f, 0f, 0f, object : FilterAdjustDialog.FilterAdjustListener {
            override fun onBrightnessChanged(value: Float) { changes += value }
            override fun onSharpenChanged(value: Float) { changes += value }
            override fun onVignettingChanged(value: Float) { changes += value }
            override fun onContrastChanged(value: Float) { changes += value }
            override fun onSaturationChanged(value: Float) { changes += value }
        }).show(screen.get().supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        // Showing the dialog alone produces exactly one reported change, with the value 0.5.
        assertEquals(listOf(0.5f), changes)
        // A rotation: the system builds the dialog again, without the listener of newInstance.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // The recreated activity must hold no `FilterAdjustDialog`.
        assertTrue(screen.get().supportFragmentManager.fragments.none { it is FilterAdjustDialog })
    }

    /** A picture-in-picture turned in its edit panel: Done keeps the turn (the editor saves it as an undo step). */
    @Test
    fun aPipTurnedInItsPanelIsKeptByDone() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val picture = File(screen.cacheDir, "pip.png")
        // A 4×4 ARGB bitmap is written as a PNG, giving the picture-in-picture a real image file.
        picture.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // This records whether the engine existed before this test, so that only an engine made
        // here is cleared below.
        val own = NvsStreamingContext.getInstance() == null
        val timeline = NvsStreamingContext.init(screen, null, 0).createTimeline(NvsVideoResolution().apply { imageWidth = 720; imageHeight = 1280 }, NvsRational(30, 1), NvsAudioResolution())
        // The engine is initialised with no licence; the picture is placed at the timeline's
        // playhead.
        val pip = PipManager(timeline, null).addPipAtPlayhead(picture.path, null)
        // An engine made here is dropped again, so the long flow still starts the app (and its router) itself.
        if (own) NvsStreamingContext::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        var kept = 0
        PipEditDialog.newInstance(PipEditControllerImpl(pip, object : PipEditListener {
            override fun onChanged() {}
            // `kept` counts the close callbacks, so the test can prove Done closes the panel
            // exactly once.
            override fun onClosed() { kept++ }
        })).show(screen.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        val panel = screen.supportFragmentManager.fragments.single { it is PipEditDialog }.requireView()
        tap(panel.findViewById(AR.id.rotateButton)!!)
        tap(panel.findViewById(AR.id.doneButton)!!)
        // The dialog's dismissal is asynchronous, so the test waits until the fragment manager no
        // longer holds it.
        await { screen.supportFragmentManager.fragments.none { it is PipEditDialog } }
        // One rotate tap gives exactly -90 degrees; the tolerance of 0 allows no drift.
        assertEquals(-90f, pip.outputDraft().transform.rotate, 0f)
        assertEquals(1, kept)
    }

    @Test
    fun aDraftWhoseFileIsGoneClosesTheLoaderWithoutTheEditor() {
        // `timelineDraftSpName` names a draft for which nothing was saved.
        val intent = Intent(RuntimeEnvironment.getApplication(), LoadDraftActivity::class.java).putExtra("timelineDraftSpName", "gone_draft")
        val loader = Robolectric.buildActivity(LoadDraftActivity::class.java, intent).setup().get()
        await { loader.isFinishing }
        assertEquals("草稿文件不存在", ShadowToast.getTextOfLatestToast())
        // No start intent is recorded at all, so the loader did not open the editor.
        assertNull(started.nextStartedActivity)
    }
}
