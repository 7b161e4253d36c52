/*
 * Runs a book-page editor's screen logic: it opens media pickers, croppers, a rich-text editor and
 * a music cutter, then returns each result by posting to a LiveData field or by calling the
 * caller's success lambda. Picking and cropping go through selectorProvider(), which creates the
 * ResourceSelectorProvider once and caches it in ProviderRegistry. Text editing goes through
 * toEditTxtForResult, which starts an activity on top of ActivityStack and suspends until it
 * returns. Work runs in viewModelScope coroutines, so it stops when the ViewModel is cleared.
 */
package com.ralberel.variousbook.edit.vm

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.anima.model.ShotImageTextStyle
import com.ralberel.variousbook.common.UserDataStore
import com.ralberel.variousbook.common.bean.DraftBean
import com.ralberel.variousbook.common.provider.selector.ResourceSelectorProvider
import com.ralberel.variousbook.common.tools.CacheDirs
import com.ralberel.variousbook.common.ui.BaseActivity
import com.ralberel.variousbook.common.ui.BaseViewModel
import com.ralberel.variousbook.edit.bean.BookPageBean
import com.ralberel.variousbook.edit.bean.BookTheme
import com.ralberel.variousbook.edit.bean.DemoBean
import com.ralberel.variousbook.edit.bean.MaskShapeResult
import com.ralberel.variousbook.edit.bean.MusicBean
import com.ralberel.variousbook.edit.imaging.ImageFiles
import com.syrira.common.utils.util.JsonUtils
import com.brareto.architecture.base.UiEvents
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.awaitActivityResult
import com.brareto.architecture.manager.ActivityStack
import com.brareto.architecture.provider.ProviderRegistry
import com.brareto.rich_text_editor.RichText
import com.brareto.rich_text_editor.ui.activity.MainActivity
import com.brareto.select_music_cut.BaseMusicCutter
import com.brareto.simple_music_selector.dialog.CutMusicDialog
import com.brareto.utils_standard.util.FileCopyUtil
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.ImageUtils
import com.brareto.utils_standard.util.ToastUtils
import com.brareto.utils_standard.util.UriFileUtils
import com.zhihu.matisse.MimeType
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EditMainViewModel : BaseViewModel() {
    /**
     * Filled by addLocalPic, addLocalVideo and addNewText; a cancelled pick or edit leaves the
     * previous value in place.
     */
    val localPicPath = MutableLiveData<String?>()
    val localVideoPath = MutableLiveData<String?>()
    val textStyle = MutableLiveData<ShotImageTextStyle?>()

    val bgPicPath = MutableLiveData<String?>()
    val bgVideoPath = MutableLiveData<String?>()

    /**
     * Posted by addPicVideoForMaskShape just before its success lambda runs.
     */
    val maskResult = MutableLiveData<MaskShapeResult?>()

    val addMaskShapeRequested = MutableLiveData<Boolean>()
    val cropPicRequested = MutableLiveData<Boolean>()
    val editTextRequested = MutableLiveData<Boolean>()
    val replaceMediaRequested = MutableLiveData<Boolean>()
    val enterAniRequested = MutableLiveData<Boolean>()
    val moveAniRequested = MutableLiveData<Boolean>()
    val textAniRequested = MutableLiveData<Boolean>()
    val deleteMaterialRequested = MutableLiveData<Boolean>()
    val maskRatio = MutableLiveData<Float>()
    val funcBarClosed = MutableLiveData<Boolean>()
    val theme = MutableLiveData<BookTheme>()
    val demo = MutableLiveData<DemoBean>()
    val draftSaved = MutableLiveData<Boolean>()
    val draftName = MutableLiveData<String>()
    val currentDraft = MutableLiveData<DraftBean?>()
    /**
     * Plain list, filled by the init coroutine. addDraft and removeDraft change it and then
     * persist the whole list through UserDataStore.setThemes.
     */
    val drafts = ArrayList<DraftBean>()

    init {
        // The saved drafts are appended asynchronously, so the list can still be empty right after
        // construction.
        viewModelScope.launch {
            drafts.addAll(UserDataStore.getThemes())
        }
    }

    /**
     * 从 ProviderRegistry 取出 ResourceSelectorProvider，没有缓存时创建并初始化
     */
    private fun selectorProvider(): ResourceSelectorProvider {
        // Locking on the ProviderRegistry object means two callers cannot both create and register
        // an instance. The instance is stored in the registry before init is called on it.
        val provider = synchronized(ProviderRegistry) {
            var cached =
                ProviderRegistry.providerInstances[ResourceSelectorProvider::class.java] as? ResourceSelectorProvider
            if (cached == null) {
                val providerClass =
                    ProviderRegistry.providerClasses[ResourceSelectorProvider::class.java]
                if (providerClass != null) {
                    cached = try {
                        // newInstance needs an accessible no-argument constructor on the
                        // registered class.
                        val created = providerClass.newInstance() as ResourceSelectorProvider
                        ProviderRegistry.providerInstances[ResourceSelectorProvider::class.java] = created
                        created.init(application.applicationContext)
                        created
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                        null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            cached
        }
        // Thrown when no provider class is registered or creation failed. Every picker and crop
        // method calls this from inside a launched coroutine.
        return provider ?: throw NullPointerException(
            "not found provider impl : " + ResourceSelectorProvider::class.java.simpleName + " , please check @Provider"
        )
    }

    private suspend fun toEditTxtForResult(text: RichText): ShotImageTextStyle? {
        // With no activity on the stack there is nothing to launch from, so the edit yields null.
        val peekActivity = ActivityStack.peek() ?: return null
        val bundle = Bundle()
        bundle.putSerializable("textParam", text)
        // Suspends until the editor activity finishes. The RichText is passed in under the
        // "textParam" key.
        val result = peekActivity.awaitActivityResult(MainActivity::class.java, bundle = bundle)
        // A cancelled editor or a missing result intent returns null, and callers then skip their
        // update.
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            return result.data?.getSerializableExtra("ShotImageTextStyle") as ShotImageTextStyle
        }
        return null
    }

    /**
     * Picks one file of any media type and crops it to the given width/height ratio. It returns
     * null when nothing is picked or the crop gives no area or path.
     */
    private suspend fun toSlectOneMediaAndCrop(ratio: Float): MaskShapeResult? {
        val provider = selectorProvider()
        val select = provider.select(MimeType.ofAll(), maxCount = 1)
        if (select.isNullOrEmpty()) return null

        val rawPath = UriFileUtils.toFile(select[0]).absolutePath
        var shownPath = rawPath
        var coverPath: String? = null

        // GIF/WebP and video files are prepared before cropping; any other picked file is
        // cropped directly.
        val maskShapeResult: ResourceSelectorProvider.CropResult? =
            if (ImageFiles.isGifOrWebp(rawPath)) {
                // The scaled copy is what gets cropped, and it replaces the raw path in the
                // result.
                shownPath = ImageFiles.getScaledImagePath(rawPath, 1280)
                selectorProvider().cropPic(Uri.fromFile(File(shownPath)), ratio)
            } else if (ImageFiles.isVideoFile(rawPath)) {
                // For a video, the crop is applied to a decoded frame saved as a cache PNG. The
                // result keeps the video path as the shown path and carries the PNG as coverPath.
                coverPath = ImageFiles.buildCachePath(".png")
                ImageUtils.save(
                    ImageFiles.decodeBitmap(rawPath),
                    coverPath,
                    Bitmap.CompressFormat.PNG
                )
                selectorProvider().cropPic(Uri.fromFile(File(coverPath)), ratio)
            } else {
                selectorProvider().cropPic(Uri.fromFile(File(rawPath)), ratio)
            }
        val area = maskShapeResult?.area
        val path = maskShapeResult?.path
        if (area != null && path != null) {
            // The first field is left empty here; addPicVideoForMaskShape fills maskShapePath
            // afterwards.
            return MaskShapeResult("", shownPath, coverPath, area, path)
        }
        return null
    }

    /**
     * Reads the draft's JSON file into a BookPageBean and hands it to the success lambda. The
     * loading indicator is hidden on both the success path and the failure path.
     */
    fun parseToPageData(theme: DraftBean, sucess: (BookPageBean) -> Unit) {
        eventData.value = UiEvents.loading(true)
        viewModelScope.launch {
            try {
                delay(100)
                val parseList =
                    JsonUtils.fromJson(
                        FileCopyUtil.readFileToString(theme.jsonFilePath),
                        BookPageBean::class.java
                    )
                // The page data takes its directory from the DraftBean, not from the JSON.
                parseList.draftDir = theme.draftDir
                sucess(parseList)
                eventData.value = UiEvents.loading(false)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showShort("加载草稿异常")
                eventData.value = UiEvents.loading(false)
            }
        }
    }

    fun removeDraft(bean: DraftBean) {
        // Removes the first entry that equals the bean, then rewrites the stored list.
        drafts.remove(bean)
        UserDataStore.setThemes(drafts)
    }

    fun saveDraft(bean: DraftBean) {
        // Writes only to the store. The in-memory drafts list is not changed.
        UserDataStore.addDraft(bean)
    }

    /**
     * Receives the music cutter's output and updates the given MusicBean in place.
     */
    class MusicCutCallback(
        activity: BaseActivity<*>,
        private val bean: MusicBean,
        private val sucess: (MusicBean) -> Unit
    ) :
        BaseMusicCutter(activity, activity) {
        override fun onCutError(e: Exception) {
            e.printStackTrace()
        }

        override fun onMusicCut(
            trimStart: Long,
            trimEnd: Long,
            volume: Float,
            name: String?,
            oriPath: String?,
            desPath: String?
        ) {
            // If either path is null, nothing is moved and the success lambda is not called.
            if (oriPath != null && desPath != null) {
                val oriFile = File(oriPath)
                // The "ori" and "des" suffixes keep the two moved files apart even when both names
                // get the same millisecond.
                val newOriFile = File(CacheDirs.getMusicDir(), "${System.currentTimeMillis()}ori.mp3")
                FileUtils.move(oriFile, newOriFile)

                val desFile = File(desPath)
                val newDesFile = File(CacheDirs.getMusicDir(), "${System.currentTimeMillis()}des.mp3")
                FileUtils.move(desFile, newDesFile)

                bean.volume = volume
                bean.trimIn = trimStart
                bean.trimOut = trimEnd
                // completePath holds the moved source audio and path holds the moved cut output,
                // so a later editMusic reopens the full source.
                bean.completePath = newOriFile.absolutePath
                bean.path = newDesFile.absolutePath
                bean.name = name
                sucess(bean)
            }
        }
    }

    fun editMusic(activity: BaseActivity<*>, oldMusicbean: MusicBean, sucess: (MusicBean) -> Unit) {
        // Null trim points open the dialog at 0. The library flag is set when completePath is null
        // or empty, as TextUtils.isEmpty treats both the same.
        val build = CutMusicDialog.CutMusicBuilder()
            .setVolume(oldMusicbean.volume)
            .setTrimStart(oldMusicbean.trimIn ?: 0L)
            .setTrimEnd(oldMusicbean.trimOut ?: 0L)
            .setAudioPath(oldMusicbean.completePath)
            .setAudioName(oldMusicbean.name)
            .setToLibrary(TextUtils.isEmpty(oldMusicbean.completePath))
            .setListener(MusicCutCallback(activity, oldMusicbean, sucess))
            .build()
        build.show(activity.supportFragmentManager)
    }

    fun addLocalPic() {
        viewModelScope.launch {
            val provider = selectorProvider()
            val select = provider.select(MimeType.ofImage(), 1, 1)
            if (!select.isNullOrEmpty()) {
                // Only the first picked file is posted.
                val paths = select.map { UriFileUtils.toFile(it).absolutePath }
                localPicPath.value = paths[0]
            }
        }
    }

    fun addLocalVideo() {
        viewModelScope.launch {
            // Posts only when a trimmed video path comes back.
            selectorProvider().selectTrimVideo(maxDuration = 300000)?.let {
                localVideoPath.value = it
            }
        }
    }

    fun addNewText() {
        viewModelScope.launch {
            // Default style for a new text. The edited style is posted to textStyle, and a
            // cancelled edit posts nothing.
            val textStyleValue = ShotImageTextStyle().apply {
                setSize(40f)
                setColor("#000000")
                setBorderWidth(6f)
                setAlign("2")
            }
            val text = RichText.builder()
                .setTextStyle(textStyleValue)
                .setSupportVerAlign(false)
                .setContentBgImgPath(null)
            toEditTxtForResult(text)?.let { textStyle.value = it }
        }
    }

    fun addPicVideoForMaskShape(maskPath: String, sucess: (MaskShapeResult) -> Unit) {
        viewModelScope.launch {
            val wh = ImageUtils.getSize(maskPath)
            // Multiplying by 1f makes the division floating-point if the sizes are integers, so a
            // 300×600 mask gives 0.5 instead of 0.
            val ratio = wh[0] * 1f / wh[1]
            toSlectOneMediaAndCrop(ratio)?.apply {
                // Links the crop to its mask, then both posts the result and passes it to the
                // lambda.
                maskShapePath = maskPath
                maskResult.value = this
                sucess(this)
            }
        }
    }

    fun addDraft(bean: DraftBean) {
        drafts.add(bean)
        UserDataStore.setThemes(drafts)
    }

    /**
     * 选择本地裁图操作
     */
    fun clickChoosePicVideoForMask(maskRatio: Float, sucess: (MaskShapeResult) -> Unit) {
        viewModelScope.launch {
            // Unlike addPicVideoForMaskShape, this neither sets maskShapePath nor posts to
            // maskResult.
            val result = toSlectOneMediaAndCrop(maskRatio)
            result?.apply {
                sucess(this)
            }
        }
    }

    /**
     * 编辑文字
     */
    fun clickEditText(style: ShotImageTextStyle, sucess: (ShotImageTextStyle) -> Unit) {
        viewModelScope.launch {
            val text = RichText.builder()
                .setTextStyle(style)
                .setSupportVerAlign(false)
                .setContentBgImgPath(null)
            // A cancelled or failed edit leaves the success lambda uncalled.
            toEditTxtForResult(text)?.let(sucess)
        }
    }

    /**
     * 裁剪已经存在的动态或图片文件
     */
    fun clickCropPic(picPath: String, sucess: (MaskShapeResult) -> Unit) {
        viewModelScope.launch {
            // A video is cropped through a PNG of a decoded frame. GIF/WebP files are not scaled
            // here, unlike in toSlectOneMediaAndCrop.
            val cropResult = if (ImageFiles.isVideoFile(picPath)) {
                val coverPath = ImageFiles.buildCachePath(".png")
                ImageUtils.save(
                    ImageFiles.decodeBitmap(picPath),
                    coverPath,
                    Bitmap.CompressFormat.PNG
                )
                selectorProvider().cropPicMode(Uri.fromFile(File(coverPath)), null)
            } else {
                selectorProvider().cropPicMode(Uri.fromFile(File(picPath)), null)
            }
            val area = cropResult?.area
            val path = cropResult?.path
            if (area != null && path != null) {
                // The result keeps the original path and an empty cover, even for a video whose
                // frame was the one cropped.
                sucess(MaskShapeResult("", picPath, "", area, path))
            }
        }
    }
}
