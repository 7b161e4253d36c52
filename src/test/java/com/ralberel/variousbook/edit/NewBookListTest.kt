package com.ralberel.variousbook.edit

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.brareto.simple_music_selector.adapter.MusicSelectAdapter
import com.brareto.simple_music_selector.dialog.CutMusicDialog
import com.brareto.simple_music_selector.ui.activity.SelectMusicActivity
import com.brareto.sticker_controller.ImageStickerController
import com.brareto.sticker_controller.TextSticker
import com.ralberel.variousbook.account.ui.LoginActivity
import com.ralberel.variousbook.account.ui.VipActivity
import com.ralberel.variousbook.common.AppSettings
import com.ralberel.variousbook.common.UserDataStore
import com.ralberel.variousbook.common.tools.CacheDirs
import com.ralberel.variousbook.common.bean.AuthorityDesc
import com.ralberel.variousbook.common.bean.DraftBean
import com.ralberel.variousbook.common.bean.LoginInfoRESP
import com.ralberel.variousbook.common.bean.VipInfo
import com.ralberel.variousbook.common.dialog.DoubleDialog
import com.ralberel.variousbook.edit.act.EditMainAct
import com.ralberel.variousbook.edit.act.SelectBookBgAct
import com.ralberel.variousbook.edit.act.bg.BgListFragment
import com.ralberel.variousbook.edit.compose.ComposeDialog
import com.ralberel.variousbook.edit.compose.ComposeProgressManager
import com.ralberel.variousbook.edit.constant.FuncBean
import com.ralberel.variousbook.edit.widget.FuncItemAdapter
import com.brareto.utils_standard.util.ClickUtils
import com.brareto.utils_standard.util.PrefsStore
import com.ralberel.variousbook.edit.dialog.SelectBgMaterialDlg
import com.ralberel.variousbook.edit.dialog.SelectEnterAniDlg
import com.ralberel.variousbook.edit.dialog.TextAniDlg
import com.ralberel.variousbook.edit.widget.TimeEditView
import com.ralberel.variousbook.localserver.LocalServer
import com.ralberel.variousbook.main.ui.MainActivity
import com.ralberel.variousbook.startLocalServer
import com.ralberel.variousbook.tap
import com.brareto.video_trim.VideoTrimActivity
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.ui.MatisseActivityOrigin
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.time.Duration
import kotlin.concurrent.thread
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralberel.variousbook.main.binding.DraftItemBinding
import com.ralberel.variousbook.main.dialog.ConfirmDialog
import com.ralberel.variousbook.main.dialog.DraftActionDialog
import com.ralberel.variousbook.main.dialog.RenameDialog
import com.ralberel.variousbook.main.ui.DraftActivity

/**
 * Book lists and their drafts. Past the login and VIP gate the editor opens on the
 * server's themes; the text is edited, a sticker and a background added, music picked from the
 * server's library and a range of it cut by ffmpeg; composing ends at the LanSong licence
 * refusal. A draft saved on leaving reopens in the editor and is deleted from the draft list.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // bitmaps decode as on a device
@Config(instrumentedPackages = ["com.ralberel.variousbook.localserver"], qualifiers = "w400dp-h800dp-xhdpi")
class NewBookListTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = startLocalServer()

        @AfterClass
        @JvmStatic
        fun stop() = LocalServer.stop()
    }

    /** A tap a while after the last one: clicks are also guarded by a fast-click check. */
    private fun press(view: View) {
        ClickUtils.reset()
        tap(view)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(done: () -> Boolean) {
        var tries = 1500
        while (!done() && tries-- > 0) {
            idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun tapFunc(editor: EditMainAct, func: FuncBean) {
        val list = editor.binding.layoutBtmFunc.findViewById<RecyclerView>(R.id.rv_func)!!
        val position = (list.adapter as FuncItemAdapter).data.indexOf(func)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 480)
        press(list.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    private fun png(name: String, color: Int): File {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        val bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** The request the activity made to open this screen for a result. */
    private fun requested(activity: Activity, screen: Class<*>): ShadowActivity.IntentForResult {
        var found: ShadowActivity.IntentForResult? = null
        waitFor {
            found = found ?: generateSequence { shadowOf(activity).nextStartedActivityForResult }
                .firstOrNull { it.intent.component?.className == screen.name }
            found != null
        }
        return found!!
    }

    private fun seconds(file: File): Double {
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.path).start()
        return probe.inputStream.bufferedReader().readText().trim().toDouble()
    }

    /** A moment later a finger answers the permission question: 同意 or 不同意, touched where it is drawn in the dialog's window. */
    private fun answer(editor: EditMainAct, agree: Boolean) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val question = editor.supportFragmentManager.findFragmentByTag(DoubleDialog::class.java.simpleName) as DoubleDialog
        val button = if (agree) question.binding.okText else question.binding.endText
        val at = IntArray(2).also { button.getLocationInWindow(it) }
        touch(question.requireDialog().window!!.decorView, at[0] + button.width / 2f to at[1] + button.height / 2f)
        idle()
        assertNull(editor.supportFragmentManager.findFragmentByTag(DoubleDialog::class.java.simpleName))
    }

    /** Answers the media picker the editor opened with this file. */
    private fun pick(editor: EditMainAct, vararg files: File) {
        idle()
        val request = requested(editor, MatisseActivityOrigin::class.java)
        val result = Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, ArrayList(files.map { Uri.fromFile(it) }))
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, result)
        idle()
    }

    /** A finger down on the first point, moved through the others, lifted on the last. */
    private fun touch(view: View, vararg points: Pair<Float, Float>) {
        val now = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, x, y, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, points.last().first, points.last().second, 0))
    }

    @Test
    fun newBookListFromTheGateToTheLicenceRefusal() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val entry = EditProviderImpl()

        AppSettings.userToken = null
        entry.toNewEdit(null)
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)

        AppSettings.userToken = "token"
        AppSettings.saveUserLoginInfo(LoginInfoRESP(id = "7"))
        UserDataStore.vipInfo = VipInfo(userLevel = 1, authorityDesc = AuthorityDesc(isExpired = true))
        entry.toNewEdit(null)
        assertEquals(VipActivity::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)

        UserDataStore.vipInfo = VipInfo(userLevel = 1, authorityDesc = AuthorityDesc(isExpired = false))
        entry.toNewEdit(null)
        val started = shadowOf(home).nextStartedActivity
        assertEquals(EditMainAct::class.java.name, started?.component?.className)

        val editor = Robolectric.buildActivity(EditMainAct::class.java, started).setup().visible().get()
        // The theme list opens on the server's first tag and applies its first theme: its title lands on the page.
        val stickers = editor.binding.textStickerView
        waitFor { stickers.getmTextControllers().any { it is TextSticker } }
        val title = stickers.getmTextControllers().first { it is TextSticker } as TextSticker
        assertEquals("Title", title.textStyle.photoDesc)
        stickers.draw(android.graphics.Canvas(Bitmap.createBitmap(stickers.width, stickers.height, Bitmap.Config.ARGB_8888)))

        // A tap selects the text and shows its tools; "edit text" opens the rich text editor, whose result restyles the sticker.
        touch(stickers, title.bounds.centerX() to title.bounds.centerY())
        tapFunc(editor, FuncBean.REPLACE_TEXT)
        idle()
        val edit = requested(editor, com.brareto.rich_text_editor.ui.activity.MainActivity::class.java)
        val richText = Robolectric.buildActivity(com.brareto.rich_text_editor.ui.activity.MainActivity::class.java, edit.intent).setup().get()
        richText.findViewById<EditText>(com.brareto.rich_text_editor.R.id.et_content)!!.setText("My books")
        richText.findViewById<View>(com.brareto.rich_text_editor.R.id.titlebar_iv_right)!!.let { press(it) }
        shadowOf(editor).receiveResult(edit.intent, shadowOf(richText).resultCode, shadowOf(richText).resultIntent)
        idle()
        assertEquals("My books", title.textStyle.photoDesc)

        // A picture from the album becomes a sticker; another one the background.
        press(editor.binding.layoutBtmFunc.findViewById(R.id.iv_close_func)!!)
        tapFunc(editor, FuncBean.ADD_MATERIAL)
        // Storage is asked for first: 不同意 opens no album; asked again, 同意 does.
        tapFunc(editor, FuncBean.ADD_PIC)
        answer(editor, agree = false)
        assertTrue(generateSequence { shadowOf(editor).nextStartedActivityForResult }.none { it.intent.component?.className == MatisseActivityOrigin::class.java.name })
        tapFunc(editor, FuncBean.ADD_PIC)
        answer(editor, agree = true)
        pick(editor, png("sticker.png", Color.RED))
        assertEquals(1, stickers.getmTextControllers().count { it is ImageStickerController })
        press(editor.binding.layoutBtmFunc.findViewById(R.id.iv_close_func)!!)
        tapFunc(editor, FuncBean.REPLACE_BACKGROUND)
        val backgrounds = editor.supportFragmentManager.findFragmentByTag(SelectBgMaterialDlg::class.java.simpleName) as SelectBgMaterialDlg
        press(backgrounds.binding.ivPic)
        pick(editor, png("page.png", Color.BLUE))

        // Music: the editor's music button opens the library; a server track is downloaded, used and cut by ffmpeg.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2_000, 0) }
        press(editor.binding.tvSelectMusic)
        val library = requested(editor, SelectMusicActivity::class.java)
        val music = Robolectric.buildActivity(SelectMusicActivity::class.java, library.intent).setup().visible().get()
        lateinit var rows: RecyclerView
        waitFor {
            rows = views(music.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.adapter is MusicSelectAdapter } ?: return@waitFor false
            (rows.adapter as MusicSelectAdapter).data.isNotEmpty() && rows.findViewHolderForAdapterPosition(0) != null
        }
        assertEquals("Rain", (rows.adapter as MusicSelectAdapter).getItem(0).title)
        press(rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(com.brareto.simple_music_selector.R.id.iv_music_play)!!)
        waitFor { rows.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(com.brareto.simple_music_selector.R.id.tv_music_use)?.visibility == View.VISIBLE }
        press(rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(com.brareto.simple_music_selector.R.id.tv_music_use)!!)
        shadowOf(editor).receiveResult(library.intent, shadowOf(music).resultCode, shadowOf(music).resultIntent)
        idle()
        // The end handle is dragged to the middle: the second half is cut off.
        val cutter = editor.supportFragmentManager.findFragmentByTag("audio") as CutMusicDialog
        val bar = cutter.requireView().findViewById<View>(com.brareto.simple_music_selector.R.id.cut_layout)!!
        val handle = (25 * bar.resources.displayMetrics.density).toInt()
        touch(bar, bar.width - handle / 2f to 10f, bar.width / 2f + handle / 2f to 10f)
        press(cutter.requireView().findViewById(com.brareto.simple_music_selector.R.id.confirm)!!)
        waitFor { editor.binding.tvSelectMusic.text.toString() == "Rain" }
        val cut = CacheDirs.getMusicDir().listFiles()!!.single { it.name.endsWith("des.mp3") }
        assertEquals(1.0, seconds(cut), 0.1)

        // Text animation over the cut music: a row a text, whose time handles draw over the track.
        press(editor.binding.layoutBtmFunc.findViewById(R.id.iv_close_func)!!)
        tapFunc(editor, FuncBean.TEXT_ANIMATE)
        val animations = editor.supportFragmentManager.findFragmentByTag(TextAniDlg::class.java.simpleName) as TextAniDlg
        val timeRows = views(animations.requireView()).filterIsInstance<TimeEditView>()
        assertEquals(stickers.richTextControllerInfos.size, timeRows.size)
        timeRows[0].layout(0, 0, 600, 60)
        timeRows[0].draw(android.graphics.Canvas(Bitmap.createBitmap(600, 60, Bitmap.Config.ARGB_8888)))
        // 自由: the end handle of the full-length bar is dragged to the middle; 确定 closes the sheet and keeps the range.
        press(animations.requireView().findViewById(R.id.rb_free)!!)
        val row = timeRows[0]
        touch(row, row.width - row.height * 0.3f to row.height / 2f, row.width / 2f to row.height / 2f)
        press(animations.binding.tvConfirm)
        assertNull(editor.supportFragmentManager.findFragmentByTag(TextAniDlg::class.java.simpleName))
        assertEquals(2, title.animateParam.palyOrder)
        assertEquals(0.5f, title.animateParam.txtAniEndTime, 0.01f)

        // Composing: the LanSong engine refuses without its licence, and the compose dialog says so.
        press(editor.binding.tvCompose)
        waitFor { (editor.supportFragmentManager.fragments.firstOrNull { it is ComposeDialog } as? ComposeDialog)?.binding?.titleText?.text?.toString() == "合成中断" }
        assertNull(generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className?.endsWith("SaveActivity") == true })
    }

    /** A logged-in VIP user opens a new book list from home; the editor shows its first text. */
    private fun openEditor(): EditMainAct = openEditorScreen().get()

    private fun openEditorScreen(): ActivityController<EditMainAct> {
        AppSettings.userToken = "token"
        AppSettings.saveUserLoginInfo(LoginInfoRESP(id = "7"))
        UserDataStore.vipInfo = VipInfo(userLevel = 1, authorityDesc = AuthorityDesc(isExpired = false))
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        EditProviderImpl().toNewEdit(null)
        val screen = Robolectric.buildActivity(EditMainAct::class.java, shadowOf(home).nextStartedActivity).setup().visible()
        waitFor { screen.get().binding.textStickerView.getmTextControllers().any { it is TextSticker } }
        return screen
    }

    @Test
    fun aSavedDraftReopensInTheEditorAndIsDeleted() {
        val app = RuntimeEnvironment.getApplication()
        val editor = openEditor()

        // Back asks whether to keep a draft; "save draft" writes it and closes the editor.
        editor.onBackPressed()
        idle()
        val confirm = editor.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single()
        press(confirm.binding.fourthTextView)
        waitFor { editor.isFinishing }
        val draft = UserDataStore.getDrafts().single()
        assertTrue(File(draft.jsonFilePath).isFile)

        // Reopen: a tap on the draft opens the editor on it, past the same gate, with its text restored.
        val list = Robolectric.buildActivity(DraftActivity::class.java).setup().visible().get()
        press(row(list).layout)
        assertTrue(list.isFinishing)
        val reopen = generateSequence { shadowOf(app).nextStartedActivity }.last { it.component?.className == EditMainAct::class.java.name }
        assertEquals(draft.draftDir, (reopen.getSerializableExtra("draft") as DraftBean).draftDir)
        val again = Robolectric.buildActivity(EditMainAct::class.java, reopen).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        waitFor { again.binding.textStickerView.getmTextControllers().any { it is TextSticker && it.textStyle.photoDesc == "Title" } }

        // Delete: the row's menu removes it from the list, the store and the disk.
        val drafts = Robolectric.buildActivity(DraftActivity::class.java).setup().visible().get()
        press(row(drafts).moreIcon)
        press(drafts.supportFragmentManager.fragments.filterIsInstance<DraftActionDialog>().single().binding.clDelete)
        assertEquals(0, drafts.binding.rvDraft.adapter!!.itemCount)
        assertTrue(UserDataStore.getDrafts().isEmpty())
        assertFalse(File(draft.draftDir!!).exists())
    }

    @Test
    fun anEmptyPickFromTheAlbumAddsNothing() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val editor = openEditor()

        // The album comes back with nothing chosen: no sticker is added and nothing crashes.
        val main = Thread.currentThread()
        val handler = main.uncaughtExceptionHandler
        val crashes = mutableListOf<Throwable>()
        main.setUncaughtExceptionHandler { _, e -> crashes += e }
        tapFunc(editor, FuncBean.ADD_MATERIAL)
        tapFunc(editor, FuncBean.ADD_PIC)
        answer(editor, agree = true)
        pick(editor)
        main.uncaughtExceptionHandler = handler
        PrefsStore.getInstance().clear(true) // the grant is remembered across tests: asked again
        assertEquals(emptyList<Throwable>(), crashes)
        assertEquals(0, editor.binding.textStickerView.getmTextControllers().count { it is ImageStickerController })
    }

    @Test
    fun aVideoBackgroundGoesToTheTrimScreenWithItsShortestLength() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        PrefsStore.getInstance().clear(true) // no grant remembered from another test: the question is asked
        val editor = openEditor()
        tapFunc(editor, FuncBean.REPLACE_BACKGROUND)
        press((editor.supportFragmentManager.findFragmentByTag(SelectBgMaterialDlg::class.java.simpleName) as SelectBgMaterialDlg).binding.ivVideo)
        answer(editor, agree = true)
        pick(editor, File(RuntimeEnvironment.getApplication().cacheDir, "clip.mp4").apply { writeBytes(ByteArray(16)) })
        PrefsStore.getInstance().clear(true)
        // the editor leaves the shortest length at its default of 100 ms
        assertEquals(100L, requested(editor, VideoTrimActivity::class.java).intent.getLongExtra("minTime", -1))
    }

    @Test
    fun theBackgroundListComesBackWhenItsScreenIsRecreated() {
        val screen = Robolectric.buildActivity(SelectBookBgAct::class.java).setup().visible()
        waitFor { screen.get().supportFragmentManager.fragments.any { it is BgListFragment } }
        screen.recreate()
        val list = screen.get().supportFragmentManager.fragments.filterIsInstance<BgListFragment>().single()
        waitFor { list.binding.recyclerView.adapter?.itemCount == 2 }
    }

    @Test
    fun theEnterAnimationSheetComesBackWhenTheEditorIsRecreated() {
        val screen = openEditorScreen()
        val stickers = screen.get().binding.textStickerView
        val title = stickers.getmTextControllers().first { it is TextSticker } as TextSticker
        stickers.draw(android.graphics.Canvas(Bitmap.createBitmap(stickers.width, stickers.height, Bitmap.Config.ARGB_8888)))
        touch(stickers, title.bounds.centerX() to title.bounds.centerY())
        tapFunc(screen.get(), FuncBean.ENTER_ANI)
        idle()
        assertTrue(screen.get().supportFragmentManager.fragments.any { it is SelectEnterAniDlg })
        screen.recreate()
        idle()
        assertTrue(screen.get().supportFragmentManager.fragments.filterIsInstance<SelectEnterAniDlg>().single().requireDialog().isShowing)
    }

    @Test
    fun theRenameDialogClosesWhenTheDraftListIsRecreated() {
        val screen = Robolectric.buildActivity(DraftActivity::class.java).setup().visible()
        screen.get().showRenameDialog(0, "草稿")
        idle()
        assertTrue(screen.get().supportFragmentManager.fragments.any { it is RenameDialog })
        // A rotation: the system builds the dialog again, without the rename callback.
        screen.recreate()
        idle()
        assertTrue(screen.get().supportFragmentManager.fragments.none { it is RenameDialog })
    }

    @Test
    fun composeProgressFromTheEncoderThreadReachesTheDialog() {
        val host = Robolectric.buildActivity(DraftActivity::class.java).setup().visible().get()
        val progress = ComposeProgressManager.getInstance()
        progress.show(host)
        // The encoder reports from its own thread: once before the dialog has its view, once after.
        val errors = mutableListOf<Throwable>()
        listOf(0.2f, 0.42f).forEach { p ->
            thread { runCatching { progress.updateProgress(p) }.onFailure { errors += it } }.join()
            idle()
        }
        assertEquals(emptyList<Throwable>(), errors)
        val dialog = host.supportFragmentManager.fragments.filterIsInstance<ComposeDialog>().single()
        assertEquals("42%", dialog.binding.titleText.text.toString())
        progress.release()
    }

    private fun row(list: DraftActivity): DraftItemBinding {
        lateinit var holder: RecyclerView.ViewHolder
        waitFor { list.binding.rvDraft.findViewHolderForAdapterPosition(0)?.also { holder = it } != null }
        @Suppress("UNCHECKED_CAST")
        return (holder as BaseDataBindingHolder<DraftItemBinding>).dataBinding!!
    }
}
