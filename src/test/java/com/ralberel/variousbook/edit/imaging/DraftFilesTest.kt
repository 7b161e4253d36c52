/*
 * Checks how a draft keeps its media paths, using MediaFiles, DraftFileManager with ZipUtils, and
 * ImageFiles, with each test working under the app's cache folder. The first test copies a file
 * into a draft folder, moves it to another folder and resolves the stale path there. The second
 * packs two songs with the same name through collect, zip, unzip and prepare. The third scales two
 * large pictures with the same name. The second and third tests initialise AppContextHolder before
 * calling those helpers.
 */
package com.ralberel.variousbook.edit.imaging

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.brareto.animation_video.engine.draft.MusicDraft
import com.brareto.animation_video.engine.draft.SceneGroupDraft
import com.brareto.animation_video.util.draft.DraftFileManager
import com.brareto.utils_standard.util.AppContextHolder
import com.brareto.utils_standard.util.ZipUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** How a draft keeps its media: copied into its own folder, found again when the folder moved. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DraftFilesTest {

    @Test
    fun savedMediaIsCopiedIntoTheDraftAndFoundAgainAfterTheDraftMoved() {
        val root = RuntimeEnvironment.getApplication().cacheDir
        val music = File(root, "song.mp3").apply { writeText("tune") }
        val draftDir = File(root, "draft/draft_1").apply { mkdirs() }

        // The result is expected to be the draft folder plus the source's file name, and the !!
        // fails the test if copyToDir returns null.
        val saved = MediaFiles.copyToDir(draftDir.absolutePath, music.absolutePath)!!
        assertEquals(File(draftDir, "song.mp3").absolutePath, saved)
        assertEquals("tune", File(saved).readText())
        // A path that is gone is returned unchanged on save.
        assertEquals("/gone/x.png", MediaFiles.copyToDir(draftDir.absolutePath, "/gone/x.png"))

        // On load, an existing path stays; a stale one is looked up in the draft's current folder.
        val moved = File(root, "draft/draft_2").apply { mkdirs() }
        // Moves the copy into draft_2, so saved now names a missing file, and assertTrue checks
        // that the move really happened.
        assertTrue(File(saved).renameTo(File(moved, "song.mp3")))
        // saved still points into draft_1, so the file is looked up by its name, song.mp3, under
        // draft_2.
        assertEquals(File(moved, "song.mp3").absolutePath, MediaFiles.resolvePath(moved.absolutePath, saved))
        assertEquals(music.absolutePath, MediaFiles.resolvePath(moved.absolutePath, music.absolutePath))
        assertEquals(null, MediaFiles.resolvePath(moved.absolutePath, null))
    }

    @Test
    fun twoSongsOfTheSameNameComeBackEachFromTheDraftZip() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val root = RuntimeEnvironment.getApplication().cacheDir
        val draft = SceneGroupDraft()
        // Folders a and b each hold a song.mp3, with the texts one and two, so only their folder
        // tells them apart.
        draft.musicList = listOf("a" to "one", "b" to "two").map { (dir, text) ->
            MusicDraft().apply { asset = File(root, "$dir/song.mp3").apply { parentFile!!.mkdirs(); writeText(text) }.absolutePath }
        }
        val files = HashSet<String>()
        // collectDraftResources is expected to return true and to add the paths to pack into
        // files.
        assertTrue(DraftFileManager.collectDraftResources(draft, files, StringBuilder()))
        val zip = File(root, "draft.zip")
        ZipUtils.zipFiles(files, zip.absolutePath)
        ZipUtils.unzip(zip, File(root, "unzipped"))
        assertTrue(DraftFileManager.prepareDraftResources(draft, File(root, "unzipped").absolutePath))
        assertEquals(listOf("one", "two"), draft.musicList.map { File(it.asset).readText() })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun twoLargePicturesOfTheSameNameAreScaledEachToItsOwnCopy() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val root = RuntimeEnvironment.getApplication().cacheDir
        val scaled = listOf("a" to Color.RED, "b" to Color.BLUE).map { (dir, color) ->
            val file = File(root, "$dir/photo.png").apply { parentFile!!.mkdirs() }
            // The picture is 1400 pixels on each side, more than the 1280 passed to
            // getScaledImagePath below.
            val bitmap = Bitmap.createBitmap(1400, 1400, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            ImageFiles.getScaledImagePath(file.absolutePath, 1280)
        }
        // Reading pixel (0, 0) tells the outputs apart: if both scaled copies shared one path, the
        // second would overwrite the first and both would read blue.
        assertEquals(Color.RED, BitmapFactory.decodeFile(scaled[0]).getPixel(0, 0))
        assertEquals(Color.BLUE, BitmapFactory.decodeFile(scaled[1]).getPixel(0, 0))
    }
}
