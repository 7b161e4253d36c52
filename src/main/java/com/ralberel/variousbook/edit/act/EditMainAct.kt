/*
 * Hosts the book-page editor: a 9:16 preview frame with a zoomable background picture or video
 * under a layer of text, picture, GIF and masked stickers. Content arrives through view-model
 * LiveData (picked media, themes, demos, drafts) and through sticker-view clicks, which route to
 * view-model actions whose callbacks, small private function classes, update the touched sticker.
 * buildDraft copies every referenced file into a fresh directory and stores the page as JSON;
 * restorePage resolves those paths back. The background's user zoom lives in bgMatrix between
 * pause, resume and saves, and composeVideo passes background, music and stickers to
 * VideoComposer.
 */
package com.ralberel.variousbook.edit.act

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.ralberel.variousbook.edit.compose.ValueCallback2
import com.brareto.architecture.base.application
import com.brareto.sticker_controller.ReplaceImageSticker
import com.brareto.sticker_controller.WidthProvider
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import com.android.anima.model.ShotImageTextStyle
import com.ralberel.variousbook.common.R
import com.ralberel.variousbook.common.bean.DraftBean
import com.ralberel.variousbook.common.provider.main.MainProvider
import com.ralberel.variousbook.common.provider.stats.StatsProvider
import com.ralberel.variousbook.common.tools.BookCacheUtil
import com.ralberel.variousbook.common.tools.UniqueIdGenerator
import com.ralberel.variousbook.common.ui.BaseActivity
import com.ralberel.variousbook.edit.R as EditR
import com.ralberel.variousbook.edit.binding.EditMainBinding
import com.ralberel.variousbook.edit.bean.BookData
import com.ralberel.variousbook.edit.bean.BookPageBean
import com.ralberel.variousbook.edit.bean.BookTheme
import com.ralberel.variousbook.edit.bean.DemoBean
import com.ralberel.variousbook.edit.bean.MaskShapeResult
import com.ralberel.variousbook.edit.bean.MusicBean
import com.ralberel.variousbook.edit.constant.MaterialType
import com.ralberel.variousbook.edit.dialog.MoveAniDlg
import com.ralberel.variousbook.edit.dialog.SelectEnterAniDlg
import com.ralberel.variousbook.edit.dialog.SelectMaskShapeDlg
import com.ralberel.variousbook.edit.dialog.TextAniDlg
import com.ralberel.variousbook.edit.dialog.theme.ThemeDlg
import com.ralberel.variousbook.edit.imaging.ImageFiles
import com.ralberel.variousbook.edit.imaging.ImageRects
import com.ralberel.variousbook.edit.imaging.MediaFiles
import com.ralberel.variousbook.edit.compose.VideoComposer
import com.ralberel.variousbook.edit.vm.EditMainViewModel
import com.syrira.common.utils.util.DimenUtils
import com.syrira.common.utils.util.JsonUtils
import com.brareto.architecture.base.AppHolder
import com.brareto.architecture.extens.setOnThrottledClick
import com.brareto.architecture.provider.ProviderRegistry
import com.brareto.sticker_controller.ImageStickerController
import com.brareto.sticker_controller.MirrorSticker
import com.brareto.sticker_controller.MovieSticker
import com.brareto.sticker_controller.StickerItem
import com.brareto.sticker_controller.TextControllerInfo
import com.brareto.sticker_controller.TextSticker
import com.brareto.sticker_controller.TextSticker2
import com.brareto.utils_standard.util.FileCopyUtil
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.ImageUtils
import com.brareto.utils_standard.util.ToastUtils
import com.brareto.video_trim.ffmpeg.LayoutInfo
import com.brareto.video_trim.ffmpeg.PicLayoutInfo
import com.brareto.video_trim.ffmpeg.VideoLayoutInfo
import java.io.File
import java.util.HashMap
import kotlin.math.abs
import kotlinx.coroutines.launch

class EditMainAct : BaseActivity<EditMainBinding>() {
    /**
     * Function object that rebuilds the editor from a page bean by delegating to restorePage;
     * InitView21Action does the same.
     */
    private class InitDataAction(private val act: EditMainAct) : (BookPageBean) -> Unit {
        override fun invoke(p1: BookPageBean) {
            act.restorePage(p1)
        }
    }

    /**
     * Stores a chosen music bean on the activity and refreshes the music label, which
     * updateMusicName only changes when the bean has a path.
     */
    private class InitViewMusicAction(private val act: EditMainAct) : (MusicBean) -> Unit {
        override fun invoke(p1: MusicBean) {
            act.music = p1
            act.updateMusicName()
        }
    }

    private class InitView21Action(private val act: EditMainAct) : (BookPageBean) -> Unit {
        override fun invoke(p1: BookPageBean) {
            act.restorePage(p1)
        }
    }

    /**
     * Applies a crop returned by the view model to a picture sticker; cropSelPicVideo only passes
     * ImageStickerController items, which the cast below relies on.
     */
    private class CropSelPicVideoAction(private val controll: StickerItem) : (MaskShapeResult) -> Unit {
        override fun invoke(result: MaskShapeResult) {
            val cropArea:RectF = result.cropRectf
            val cropRect = Rect()
            // roundOut widens the float rect to the smallest enclosing integer rect, e.g. (10.2,
            // 5.7, 99.1, 50.0) becomes (10, 5, 100, 50), so a partial pixel at the edge stays
            // inside the crop.
            cropArea.roundOut(cropRect)
            val ctl:ImageStickerController = controll as ImageStickerController
            ctl.setCropRect(cropRect)
        }
    }

    /**
     * This class and ViewModelStoreLambda supply the activity's default factory and its store, the
     * two pieces a ViewModelProvider is built from.
     */
    private class ViewModelFactoryLambda(private val activity: ComponentActivity):() -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            return activity.defaultViewModelProviderFactory
        }
    }

    private class ViewModelStoreLambda(private val activity: ComponentActivity):() -> ViewModelStore {
        override fun invoke(): ViewModelStore {
            return activity.viewModelStore
        }
    }

    private class FinishAction(private val act: EditMainAct) : () -> Unit {
        override fun invoke() {
            act.finish()
        }
    }

    /**
     * Writes an edited text style back into a TextSticker, deriving the paint alignment from the
     * style's align code through parseAlign.
     */
    private class ReplaceSelTextAction(private val controll: StickerItem, private val act: EditMainAct)
        : (ShotImageTextStyle) -> Unit
    {
        override fun invoke(style: ShotImageTextStyle) {
            (controll as TextSticker).updateStyle(style, act.parseAlign(style))
        }
    }

    /**
     * Swaps the media inside a masked sticker, loading the new resource before applying the crop
     * rect, which is rounded out as in CropSelPicVideoAction.
     */
    private class ReplaceImgVideoAction(private val controll: StickerItem) : (MaskShapeResult) -> Unit {
        override fun invoke(result: MaskShapeResult) {
            val ctl:ReplaceImageSticker = controll as ReplaceImageSticker
            ctl.loadImage(result.resourcePath)
            val cropArea:RectF = result.cropRectf
            val cropRect = Rect()
            cropArea.roundOut(cropRect)
            ctl.setCropRect(cropRect)
        }
    }

    // Opens the save-video page through the registered MainProvider
    private class PathCallback:ValueCallback2<String> {
        override fun call(path: String) {
            // Looks up or lazily creates the MainProvider under the registry lock; a failed
            // construction or init prints the stack trace and yields null, which then surfaces as
            // the NullPointerException below.
            val provider = synchronized(ProviderRegistry) {
                var cached = ProviderRegistry.providerInstances[MainProvider::class.java] as? MainProvider
                if (cached == null) {
                    val providerClass = ProviderRegistry.providerClasses[MainProvider::class.java]
                    if (providerClass != null) {
                        cached = try {
                            val instance = providerClass.newInstance() as MainProvider
                            ProviderRegistry.providerInstances[MainProvider::class.java] = instance
                            instance.init(application.applicationContext)
                            instance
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
            if (provider == null) {
                throw NullPointerException(
                    "not found provider impl : " + MainProvider::class.java.simpleName + " , please check @Provider"
                )
            }
            provider.toSaveVideoPage(path)
        }
    }

    /**
     * Builds a draft stored under a theme_ directory and adds it through the view model; the toast
     * appears only when buildDraft succeeded, while the loading dialog is closed either way.
     */
    private fun saveTemplate(msg: String) {
        setLoadingDialog(true, "")
        buildDraft(msg, true)?.let {
            viewModel.addDraft(it)
            ToastUtils.showShort("保存模版成功")
        }
        setLoadingDialog(false, "")
    }

    /**
     * Activity-scoped view model; the pickers, dialogs and draft actions of this screen exchange
     * their results through it.
     */
    private val viewModel: EditMainViewModel by viewModels()

    /**
     * Limits enforced by addController; both are checked for every new item, whatever its kind.
     */
    private val maxPicCount = 30
    private val maxVideoCount = 10
    /**
     * Current background source (bgPic or bgVideo; the setters here always clear the other one),
     * its overlay transparency and the canvas scale width.
     */
    private var bookData = BookData()
    /**
     * Nine values of the background's supplementary matrix, captured by saveBgMatrix and reapplied
     * by restoreBgMatrix; null until the first capture.
     */
    private var bgMatrix: FloatArray? = null
    private var music: MusicBean = MusicBean()
    /**
     * Draft passed in the launching intent under the key "draft"; when present, the page is
     * restored from it instead of opening the theme picker.
     */
    private var draft: DraftBean? = null

    override fun getLayoutId(): Int {
        return EditR.layout.edit_act_main
    }

    override fun initData() {
        attachBaseVMEvent(viewModel)
        if (intent.extras != null && intent.hasExtra("draft")) {
            draft = intent.extras!!.getSerializable("draft") as DraftBean
        }
        // Posting waits until layoutCenter has been measured, so its width and height are real
        // rather than zero.
        binding.layoutCenter.post { //默认尺寸是9：16
            // Fits a 270:480 (9:16) box inside the center area, e.g. a 1080x1500 area gives
            // 843x1500 because the area is relatively wider than 9:16.
            val size = calcFitSize(
                binding.layoutCenter.width,
                binding.layoutCenter.height,
                270, 480
            )
            binding.flPreview.layoutParams.width = size[0]
            binding.flPreview.layoutParams.height = size[1]
            // Reassigning the same params object makes the view request a new layout with the
            // changed size.
            binding.flPreview.layoutParams = binding.flPreview.layoutParams
            if (draft != null) {
                // The second post lets the resized preview lay out first, since restoreController
                // scales positions by flPreview's width and height.
                binding.flPreview.post {
                    viewModel.parseToPageData(draft!!) {
                        restorePage(it)
                    }
                }
            } else {
                val fm = supportFragmentManager
                // The picker is added only when no ThemeDlg is already registered under its
                // class-name tag, so repeated runs do not stack a second one.
                val themeDialog = ThemeDlg(true)
                val existing = fm.findFragmentByTag(themeDialog.javaClass.simpleName)
                if (existing !is ThemeDlg) {
                    fm.beginTransaction()
                        .setCustomAnimations(
                            R.anim.common_anim_translate_bottom_in,
                            R.anim.common_anim_translate_bottom_out
                        )
                        .add(themeDialog, themeDialog.javaClass.simpleName)
                        .commit()
                }
            }
        }
    }

    /**
     * Inverse of buildDraft: rebuilds stickers, background, overlay and music from a saved page,
     * resolving every stored file path against item.draftDir before use. Existing stickers are
     * cleared first.
     */
    private fun restorePage(item: BookPageBean) {
        binding.textStickerView.clearControllers()
        if (item.textControllerInfos != null) {
            for (info in item.textControllerInfos) {
                if (info.isRichTextController) {
                    info.textStyle?.let {
                        it.shaderPath = MediaFiles.resolvePath(
                            item.draftDir,
                            it.shaderPath
                        )
                        if (it.wordStyles != null) {
                            for (style in it.wordStyles) {
                                style.shaderPath =
                                    MediaFiles.resolvePath(item.draftDir, style.shaderPath)
                            }
                        }
                    }
                }
                info.bitmapPath = MediaFiles.resolvePath(item.draftDir, info.bitmapPath)
                info.maskPath = MediaFiles.resolvePath(item.draftDir, info.maskPath)
                restoreController(info)
            }
        }
        // A picture background takes precedence; a video background is used only when no picture
        // layout was saved.
        if (item.picLayoutInfo != null) {
            item.picLayoutInfo.path = MediaFiles.resolvePath(
                item.draftDir,
                item.picLayoutInfo.path
            )
            bookData.bgPic = item.picLayoutInfo.path
            bookData.bgVideo = null
            binding.photoViewBg.setImageBitmap(BitmapFactory.decodeFile(bookData.bgPic))
            binding.photoViewBg.scaleType = ImageView.ScaleType.CENTER_CROP
            bookData.progress = item.picLayoutInfo.transparency
        } else if (item.videoLayoutInfo != null) {
            item.videoLayoutInfo.path = MediaFiles.resolvePath(
                item.draftDir,
                item.videoLayoutInfo.path
            )
            bookData.bgVideo = item.videoLayoutInfo.path
            bookData.bgPic = null
            binding.photoViewBg.setImageBitmap(ImageFiles.decodeBitmap(bookData.bgVideo))
            binding.photoViewBg.scaleType = ImageView.ScaleType.CENTER_CROP
            bookData.progress = item.videoLayoutInfo.transparency
        }
        // Only a full 3x3 matrix of nine values is applied; anything else leaves the background at
        // its default placement.
        if (item.bgMatrix != null && item.bgMatrix!!.size == 9) {
            val matrix = Matrix()
            matrix.setValues(item.bgMatrix)
            binding.photoViewBg.setDisplayMatrix(matrix)
        }
        // progress is a signed percentage: negative values tint with black and positive ones with
        // white, at the absolute fraction. For example, -40 gives black at alpha 0.4 and 30 gives
        // white at 0.3.
        val numberAlpha = bookData.progress / 100f
        /*有黑白之分*/
        if (numberAlpha < 0) {
            val alphaN: Float = abs(numberAlpha)
            binding.flBgTransparency.setBackgroundColor(resources.getColor(R.color.black))
            binding.flBgTransparency.alpha = alphaN
        } else {
            val alphaP: Float = abs(numberAlpha)
            binding.flBgTransparency.setBackgroundColor(resources.getColor(R.color.white))
            binding.flBgTransparency.alpha = alphaP
        }

        // The page's music bean becomes the activity's own object, so the resolved paths below
        // also change item.shortMusic.
        music = item.shortMusic
        music.path = MediaFiles.resolvePath(item.draftDir, music.path)
        music.completePath = MediaFiles.resolvePath(item.draftDir, music.completePath)
        updateMusicName()
    }

    /**
     * Creates the sticker type flagged in info, then reapplies animation, position, scale and
     * rotation, converting stored percentages to the current preview size. The sticker is added
     * through addController, so the count limits apply.
     */
    private fun restoreController(info: TextControllerInfo) {
        val controller: TextSticker2?

        if (info.isPhotoController) {
            controller = MirrorSticker(this, info.bitmapPath)
        } else if (info.isGifController) {
            controller = MovieSticker(this, info.bitmapPath)
        } else if (info.isCropController) {
            val cropController = ImageStickerController(this, info.bitmapPath)
            controller = cropController
            if (info.cropRect != null) {
                cropController.setCropRect(
                    Rect(
                        info.cropRect.left,
                        info.cropRect.top,
                        info.cropRect.right,
                        info.cropRect.bottom
                    )
                )
            }
        } else if (info.isRichTextController) {
            // Saved text sizes are divided by the ratio of this device's scaledDensity to the
            // stored one. For example, stored 2.0 and current 3.0 give scale 1.5, so size 30
            // becomes 20; a stored density of 0 skips the adjustment.
            if (info.scaledDensity != 0f) {
                //适配不同密度的手机
                val scale = resources.displayMetrics.scaledDensity / info.scaledDensity
                info.textStyle.size = info.textStyle.size / scale
                info.textStyle.wordStyles?.let {
                    for (style in it) {
                        style.size = style.size / scale
                    }
                }
            }
            controller = TextSticker(
                this, getPreviewWidth(this), info.text,
                info.textStyle, info.screenSize, info.textAlign, info.getmBgPath()
            )
        } else if (info.isMaskCropController) {
            // Masked sticker sized to the preview; its image, crop and mask alpha are restored
            // from info.
            val maskController = ReplaceImageSticker(
                this,
                info.maskPath,
                binding.flPreview.width,
                binding.flPreview.height
            )
            controller = maskController
            maskController.loadImage(info.bitmapPath)
            maskController.setCropRect(info.cropRect)
            maskController.setAlpha(info.maskAlpha)
        } else {
            controller = null
        }
        // Each move coordinate uses its percentage of the preview size when that percentage is
        // nonzero, e.g. 0.25 of an 800-pixel width gives 200; a zero percentage falls back to the
        // stored absolute pixel value.
        info.animateParam?.let {
            it.moveStartX =
                if (it.moveStartXPercent != 0f) it.moveStartXPercent * binding.flPreview.width else it.moveStartX
            it.moveStartY =
                if (it.moveStartYPercent != 0f) it.moveStartYPercent * binding.flPreview.height else it.moveStartY
            it.moveEndX =
                if (it.moveEndXPercent != 0f) it.moveEndXPercent * binding.flPreview.width else it.moveEndX
            it.moveEndY =
                if (it.moveEndYPercent != 0f) it.moveEndYPercent * binding.flPreview.height else it.moveEndY
            controller!!.setAnimateParam(it)
        }
        // Same rule as the animation coordinates: a nonzero percentage of the preview size wins
        // over the stored absolute position.
        controller!!.setLayoutPosition(
            if (info.layoutXPercent != 0f) (info.layoutXPercent * binding.flPreview.width).toInt() else info.layoutX,
            if (info.layoutYPercent != 0f) (info.layoutYPercent * binding.flPreview.height).toInt() else info.layoutY
        )
        if (info.isRichTextController) {
            controller.setScale(info.scale)
        } else {
            // A zero scaleParentWidth keeps the stored scale as is. Otherwise the scale is
            // converted from the saved parent width to the current preview width, e.g. 1.2 saved
            // at 600 becomes 1.8 at 900. Rich-text stickers always keep the stored scale.
            val isPin = info.scaleParentWidth == 0f
            controller.setScale(
                if (isPin) info.scale else info.scale / info.scaleParentWidth * binding.flPreview.width
            )
        }
        controller.setRotation(info.rotateAngle)
        addController(controller)
    }

    /**
     * Reapplies the captured supplementary matrix to the background; does nothing until
     * saveBgMatrix has stored nine values.
     */
    private fun restoreBgMatrix() {
        this.bgMatrix?.let {
            if (it.size == 9) {
                val matrix = Matrix()
                matrix.setValues(bgMatrix)
                binding.photoViewBg.setDisplayMatrix(matrix)
            }
        }
    }

    /**
     * Captures only the attacher's supplementary matrix, the user's zoom and pan over the base
     * fit, as nine row-major floats.
     */
    private fun saveBgMatrix() {
        val matrix = Matrix()
        binding.photoViewBg.attacher.getSuppMatrix(matrix)
        val values = FloatArray(9)
        matrix.getValues(values)
        this.bgMatrix = values
    }

    override fun initView() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        binding.tvSelectMusic.setOnThrottledClick {
            viewModel.editMusic(this, music) {
                music = it
                updateMusicName()
            }
        }
        binding.ivBack.setOnThrottledClick {
            showSaveDraftDlg()
        }
        // Double-tap opens the editor that matches the sticker kind; other kinds are ignored.
        binding.textStickerView.setOnDoubleClickListener { s, item ->
            if (item is TextSticker) {
                replaceSelText(item)
            } else if (item is ImageStickerController) {
                cropSelPicVideo(item)
            } else if (item is ReplaceImageSticker) {
                replaceImgVideoForMaskShape(item)
            }
        }
        binding.textStickerView.setOnChooseClickListener { s, item ->
            if (item is ReplaceImageSticker) {
                replaceImgVideoForMaskShape(item)
            }
        }
        // A tap on empty space (null item) clears the bottom tool bar; a tap on a sticker shows
        // the tools for its MaterialType.
        binding.textStickerView.setOnSingleClickListener { s, item ->
            if (item == null) {
                binding.layoutBtmFunc.clearMaterialType()
            } else { // 工具类菜单栏切换显示
                binding.layoutBtmFunc.showMaterialFuncs(getMaterialType(item))
            }
        }
        binding.tvCompose.setOnThrottledClick {
            composeVideo()
        }
        // Each addMaskShapeRequested event opens the mask-shape dialog with the current mask alpha,
        // unless one is already showing.
        viewModel.addMaskShapeRequested.observe(this) {
            val fm = supportFragmentManager
            val maskShapeDialog = SelectMaskShapeDlg(binding.textStickerView.maskControllerAlpha)
            val existing = fm.findFragmentByTag(maskShapeDialog.javaClass.simpleName)
            if (existing !is SelectMaskShapeDlg) {
                fm.beginTransaction()
                    .setCustomAnimations(
                        R.anim.common_anim_translate_bottom_in,
                        R.anim.common_anim_translate_bottom_out
                    )
                    .add(maskShapeDialog, maskShapeDialog.javaClass.simpleName)
                    .commit()
            }
        }
        viewModel.maskRatio.observe(this) {
            binding.textStickerView.setMaskAlpha(it)
        }
        // These media observers return early on null values, so a null emission adds nothing.
        viewModel.localPicPath.observe(this) {
            addMedia(it ?: return@observe)
        }
        viewModel.localVideoPath.observe(this) {
            addCropPic(it ?: return@observe)
        }
        viewModel.textStyle.observe(this) {
            addPhotoStyleText(it ?: return@observe)
        }
        viewModel.bgPicPath.observe(this) {
            setBgPic(it ?: return@observe)
        }
        viewModel.bgVideoPath.observe(this) {
            setBgVideo(it ?: return@observe)
        }
        viewModel.maskResult.observe(this) {
            addMaskShape(it ?: return@observe)
        }
        // A delete request removes the currently selected sticker, if any.
        viewModel.deleteMaterialRequested.observe(this) {
            refreshCurrentText()
        }
        // These command observers act on the currently selected sticker and do nothing when none
        // is selected.
        viewModel.editTextRequested.observe(this) {
            binding.textStickerView.currentTextController?.let {
                replaceSelText(it)
            }
        }
        viewModel.cropPicRequested.observe(this) {
            binding.textStickerView.currentTextController?.let {
                cropSelPicVideo(it)
            }
        }
        viewModel.replaceMediaRequested.observe(this) {
            binding.textStickerView.currentTextController?.let {
                replaceImgVideoForMaskShape(it)
            }
        }
        viewModel.enterAniRequested.observe(this) {
            showEnterAniDlg()
        }
        viewModel.moveAniRequested.observe(this) {
            showMoveAniDlg()
        }
        viewModel.textAniRequested.observe(this) {
            showTextAniDlg()
        }
        viewModel.theme.observe(this) {
            applyTheme(it)
        }
        viewModel.demo.observe(this) {
            applyDemo(it)
        }
        viewModel.draftSaved.observe(this) {
            binding.textStickerView.removeDeleted()
        }
        // Naming a draft captures the background matrix first, so the stored page keeps the
        // current zoom. The draft is then built and saved inside the view model's coroutine scope
        // while the loading dialog is shown.
        viewModel.draftName.observe(this) { name ->
            saveBgMatrix()
            viewModel.viewModelScope.launch {
                setLoadingDialog(true, "")
                val draftBean = buildDraft(name, true)
                if (draftBean != null) {
                    viewModel.saveDraft(draftBean)
                }
                setLoadingDialog(false, "")
            }
        }
        // A draft chosen elsewhere replaces the current page once the view model has parsed it.
        viewModel.currentDraft.observe(this) {
            viewModel.parseToPageData(it ?: return@observe) { page ->
                restorePage(page)
            }
        }
        // Reports entry into this function to the stats provider, which is found or created with
        // the same locked lazy pattern as PathCallback. A missing implementation throws
        // NullPointerException and ends initView.
        val map = HashMap<String, Any>().apply {
            this["Function"] = "书单"
        }
        val statsProvider: StatsProvider? = synchronized(ProviderRegistry) {
            var found = ProviderRegistry.providerInstances[StatsProvider::class.java] as? StatsProvider
            if (found == null) {
                val providerClass = ProviderRegistry.providerClasses[StatsProvider::class.java]
                if (providerClass != null) {
                    var created: StatsProvider? = null
                    try {
                        val instance = providerClass.newInstance() as StatsProvider
                        ProviderRegistry.providerInstances[StatsProvider::class.java] = instance
                        instance.init(AppHolder.getApplication().applicationContext)
                        created = instance
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    found = created
                }
            }
            found
        }
        if (statsProvider == null) {
            throw NullPointerException(
                "not found provider impl : " + StatsProvider::class.java.simpleName + " , please check @Provider"
            )
        }
        statsProvider.uploadMapMessage(AppHolder.getApplication(), "Enter_Function", map)
    }

    /**
     * Opens the enter-animation picker for the selected sticker's animateParam; nothing happens
     * when no sticker is selected or the dialog is already shown.
     */
    private fun showEnterAniDlg() {
        val controller = binding.textStickerView.currentTextController
        if (controller != null) {
            val fm = supportFragmentManager
            val dlg = SelectEnterAniDlg(controller.animateParam)
            val fragment = fm.findFragmentByTag(dlg.javaClass.simpleName)
            if (fragment !is SelectEnterAniDlg) {
                fm.beginTransaction()
                    .setCustomAnimations(
                        R.anim.common_anim_translate_bottom_in,
                        R.anim.common_anim_translate_bottom_out
                    )
                    .add(dlg, dlg.javaClass.simpleName)
                    .commit()
            }
        }
    }

    private fun showMoveAniDlg() {
        val controller = binding.textStickerView.currentTextController
        if (controller != null) {
            // Stickers whose animateParam does not support movement get a toast instead of the
            // dialog.
            if (!controller.animateParam.isSupportMove) {
                ToastUtils.showShort("当前素材不支持移动效果")
                return
            }
            val fm = supportFragmentManager
            val dlg = MoveAniDlg(controller.animateParam)
            val fragment = fm.findFragmentByTag(dlg.javaClass.simpleName)
            if (fragment !is MoveAniDlg) {
                fm.beginTransaction()
                    .setCustomAnimations(
                        R.anim.common_anim_translate_bottom_in,
                        R.anim.common_anim_translate_bottom_out
                    )
                    .add(dlg, dlg.javaClass.simpleName)
                    .commit()
            }
        }
    }

    private fun showTextAniDlg() {
        // Text animation needs both a music track and at least one rich-text sticker. The music's
        // trimmed length in seconds sets the timeline, e.g. trimIn 2000 ms and trimOut 17000 ms
        // give 15.0.
        val richTextControllerInfos: ArrayList<TextControllerInfo> =
            binding.textStickerView.richTextControllerInfos
        if (!music.path.isNullOrEmpty()) {
            if (richTextControllerInfos.size == 0) {
                ToastUtils.showShort("请先添加文本...")
                return
            }
            val duration = (music.trimOut!! - music.trimIn!!) / 1000f
            val fm = supportFragmentManager
            val dlg = TextAniDlg(richTextControllerInfos, duration)
            val fragment = fm.findFragmentByTag(dlg.javaClass.simpleName)
            if (fragment is TextAniDlg) {
                return
            }
            fm.beginTransaction()
                .setCustomAnimations(
                    R.anim.common_anim_translate_bottom_in,
                    R.anim.common_anim_translate_bottom_out
                )
                .add(dlg, dlg.javaClass.simpleName)
                .commit()
            return
        }
        ToastUtils.showShort("请先选择一个音乐...")
    }

    /**
     * Reached from both the back key and ivBack. The confirm dialog either finishes at once or
     * saves an auto-named draft and finishes once saving completes.
     */
    private fun showSaveDraftDlg() {
        val mainProvider: MainProvider? = synchronized(ProviderRegistry) {
            var found = ProviderRegistry.providerInstances[MainProvider::class.java] as? MainProvider
            if (found == null) {
                val providerClass = ProviderRegistry.providerClasses[MainProvider::class.java]
                if (providerClass != null) {
                    var created: MainProvider? = null
                    try {
                        val instance = providerClass.newInstance() as MainProvider
                        ProviderRegistry.providerInstances[MainProvider::class.java] = instance
                        instance.init(AppHolder.getApplication().applicationContext)
                        created = instance
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    found = created
                }
            }
            found
        }
        if (mainProvider == null) {
            throw NullPointerException(
                "not found provider impl : " + MainProvider::class.java.simpleName + " , please check @Provider"
            )
        }
        mainProvider.showConfirmDialog(
            "提示",
            "是否保存到草稿箱？",
            "直接退出",
            { finish() },
            "存草稿",
            {
                saveDraft {
                    finish()
                }
            }
        )
    }

    /**
     * Only picture stickers can be recropped; the view model returns the new crop through
     * CropSelPicVideoAction.
     */
    private fun cropSelPicVideo(item: StickerItem) {
        if (item is ImageStickerController) {
            val pic: String = item.bitmapPath
            viewModel.clickCropPic(pic, CropSelPicVideoAction(item))
        }
    }

    private fun replaceSelText(item: StickerItem) {
        if (item is TextSticker) { //文字弹窗编辑
            val style: ShotImageTextStyle = item.textStyle
            viewModel.clickEditText(style, ReplaceSelTextAction(item, this))
        }
    }

    /**
     * Passes the sticker's aspectRatio to the chooser; the chosen media replaces the masked
     * content through ReplaceImgVideoAction.
     */
    private fun replaceImgVideoForMaskShape(item: StickerItem) {
        if (item is ReplaceImageSticker) { //蒙层素材选择
            viewModel.clickChoosePicVideoForMask(item.aspectRatio, ReplaceImgVideoAction(item))
        }
    }

    /**
     * Replaces the whole page with a theme. It sets the background picture, then places materials
     * by coordinates on a 1080-wide design canvas, then adds the theme texts, and finally calls
     * setUserControllerTop.
     */
    private fun applyTheme(bean: BookTheme) {
        // 背景
        bookData.bgPic = bean.bg_img
        bookData.bgVideo = null
        binding.photoViewBg.setImageBitmap(BitmapFactory.decodeFile(bookData.bgPic))
        binding.photoViewBg.scaleType = ImageView.ScaleType.CENTER_CROP
        binding.textStickerView.clearControllers()
        //素材
        bean.materialList?.let {
            for (i in it) {
                val mUrl: String = i.m_url
                val mX: String = i.m_x
                val mY: String = i.m_y
                val mW: String = i.m_w
                val mRa: String = i.m_ra
                // Design-to-preview ratio: a 720-pixel preview gives 1.5, so m_x 540 lands at 360.
                // Empty coordinates keep the preview center.
                val scale = 1080f / binding.flPreview.width
                var lx = binding.flPreview.width / 2
                var ly = binding.flPreview.height / 2
                if (!TextUtils.isEmpty(mX)) {
                    val vX = mX.toFloat()
                    lx = (vX / scale).toInt()
                }
                if (!TextUtils.isEmpty(mY)) {
                    val vY = mY.toFloat()
                    ly = (vY / scale).toInt()
                }
                var ra = 0f
                if (!TextUtils.isEmpty(mRa)) {
                    ra = mRa.toFloat()
                }
                if (!TextUtils.isEmpty(mUrl)) { //根据是否为gif来决定显示
                    val controller: TextSticker2
                    val sized: WidthProvider
                    // GIF or WebP materials become MovieStickers and the rest become
                    // MirrorStickers; both also serve as WidthProvider for sizing.
                    if (ImageFiles.isGifOrWebp(mUrl)) {
                        val gifController = MovieSticker(this, mUrl)
                        controller = gifController
                        sized = gifController
                    } else {
                        val picController = MirrorSticker(this, mUrl)
                        controller = picController
                        sized = picController
                    }
                    // m_w is a target width on the design canvas, so the scale is m_w / natural
                    // width / ratio, e.g. 300 / 200 / 1.5 = 1.0; a natural width of 0 skips
                    // scaling and avoids the division.
                    if (!TextUtils.isEmpty(mW) && sized.getWidth() > 0) {
                        controller.setScale(mW.toFloat() / sized.getWidth() / scale)
                    }
                    controller.setLayoutPosition(lx, ly)
                    controller.setRotation(ra)
                    controller.setSelected(true)
                    addController(controller)
                }
            }
        }
        //文字
        val screenWid: Int = getPreviewWidth(this)
        val allTextInfo: Array<out BookTheme.TextInfoBean?> = bean.allTextInfo
        for (textInfo in allTextInfo) {
            if (textInfo != null) {
                addThemeText(screenWid, textInfo)
            }
        }
        binding.textStickerView.setUserControllerTop()
    }

    /**
     * Replaces the page with a demo laid out on a 1080x1920 design. Each photo and text goes into
     * a slot by its layer, so the final list follows layer order, not parse order.
     */
    private fun applyDemo(bean: DemoBean) { //移除之前的视图
        binding.textStickerView.clearControllers()
        val scale = binding.textStickerView.width / 1080f //适配规则1:底稿的宽高是 1080*1920
        // Layers must run from 1 to the total photo plus text count, each used once; slot layer -
        // 1 holds that item.
        val controllers = arrayOfNulls<StickerItem>(bean.photo.size + bean.text.size)
        //处理照片(当成图片粘贴到预览视图上)
        for (pb in bean.photo) {
            val controller: TextSticker2
            // A path containing "gif" becomes a MovieSticker, a photo without a mask becomes a
            // croppable picture sticker, and any other photo becomes a masked sticker with the
            // photo loaded inside.
            if (pb.photo.contains("gif")) {
                controller = MovieSticker(this, pb.photo)
            } else if (TextUtils.isEmpty(pb.photoMask)) {
                controller = ImageStickerController(this, pb.photo)
            } else {
                val maskController = ReplaceImageSticker(
                    this,
                    pb.photoMask,
                    binding.flPreview.width,
                    binding.flPreview.height
                )
                controller = maskController
                maskController.loadImage(pb.photo)
                maskController.setHide(false)
            }
            controller.setScale(scale)
            val point = toPreviewPoint(pb.photoMask_X, pb.photoMask_Y)
            controller.setLayoutPosition(
                point.x,
                point.y
            )
            // Demo items are added hidden and selected, as are theme texts in addThemeText.
            controller.setVisible(false)
            controller.setSelected(true)
            controllers[pb.layer - 1] = controller
        }
        //处理文本(当成文本粘贴到预览视图上)
        for (tb in bean.text) {
            val style = ShotImageTextStyle()
            // Design pixel sizes are converted to sp and divided by 0.6, so a value that converts
            // to 18 sp becomes 30.
            style.size =
                DimenUtils.px2sp(tb.text_Size!!.toFloat()) / 0.6f
            // Colors may arrive with or without a leading #; it is added only when missing.
            if (tb.text_Color!!.startsWith("#")) {
                style.color = tb.text_Color
            } else {
                style.color = "#" + tb.text_Color
            }
            style.typeFaceFilePath = tb.text_FontData
            style.isTxtStyleUnderline = tb.text_Underline.toBoolean()
            style.isTxtStyleBold = tb.text_Thicker.toBoolean()
            style.isTxtStyleItalics = tb.text_Tilt.toBoolean()
            if (!TextUtils.isEmpty(tb.letter_Space)) {
                style.letterSpace = tb.letter_Space!!.toFloat()
            }
            if (!TextUtils.isEmpty(tb.line_Space)) {
                style.lineSpaceAdd = tb.line_Space!!.toFloat()
            }
            if (!TextUtils.isEmpty(tb.text_Stroke_Color) && !TextUtils.isEmpty(tb.text_Stroke_Width)) {
                if (tb.text_Stroke_Color!!.startsWith("#")) {
                    style.borderColor = tb.text_Stroke_Color
                } else {
                    style.borderColor = "#" + tb.text_Stroke_Color
                }
                style.borderWidth = tb.text_Stroke_Width!!.toFloat()
            }
            if (!TextUtils.isEmpty(tb.text_Projection_Type)) {
                applyShadowType(style, tb.text_Projection_Type)
                if (tb.text_Projection_Color!!.startsWith("#")) {
                    style.shadowColor = tb.text_Projection_Color
                } else {
                    style.shadowColor = "#" + tb.text_Projection_Color
                }
                style.shadowAlpha = tb.text_Projection_Opacity!!.toFloat() / 100
            }
            // align_Type is translated to parseAlign's codes: 1 becomes "2" (LEFT), 2 becomes "1"
            // (CENTER) and 3 stays "3" (RIGHT). Other values leave the style default.
            when (tb.align_Type) {
                1 -> style.align = "2"
                2 -> style.align = "1"
                3 -> style.align = "3"
            }
            val controller = TextSticker(
                this,
                getPreviewWidth(this), tb.text_Content, style,
                9, Paint.Align.CENTER, ""
            )
            if (!TextUtils.isEmpty(tb.text_Angle)) {
                controller.setRotation(tb.text_Angle!!.toFloat())
            }
            val point = toPreviewPoint(tb.text_Preview_X, tb.text_Preview_Y)
            controller.setLayoutPosition(point.x, point.y)
            //这里有个特殊计算 预览分辨率的 不是1080
            controller.setScale(
                binding.textStickerView.width
                    .toFloat() / getPreviewWidth(this)
            )
            controller.setVisible(false)
            controller.setSelected(true)
            controllers[tb.layer - 1] = controller
        }

        binding.photoViewBg.scaleType = ImageView.ScaleType.FIT_CENTER
        binding.photoViewBg.setImageBitmap(BitmapFactory.decodeFile(bean.background))
        bookData.bgPic = bean.background
        bookData.bgVideo = null
        // Adds the layered items straight into the view's list, bypassing addController and its
        // count limits.
        binding.textStickerView.getmTextControllers().addAll(listOf(*controllers))
        binding.textStickerView.setUserControllerTop()
    }

    /**
     * Shadow presets by type: "1" uses radius 8 with offset (8, 8), "2" radius 0.1 with offset (6,
     * 6), and "3" radius 16 with no offset. Any other type keeps the style's existing values.
     */
    private fun applyShadowType(style: ShotImageTextStyle, type: String) {
        style.shadowType = type
        when (type) {
            "1" -> {
                style.shadowRadius = 8f
                style.shadowDx = 8f
                style.shadowDy = 8f
            }

            "2" -> {
                style.shadowRadius = .1f
                style.shadowDx = 6f
                style.shadowDy = 6f
            }

            "3" -> {
                style.shadowRadius = 16f
                style.shadowDx = 0f
                style.shadowDy = 0f
            }
        }
    }

    /**
     * The background zoom is captured on every pause and reapplied on resume.
     */
    override fun onPause() {
        super.onPause()
        saveBgMatrix()
    }

    override fun onResume() {
        super.onResume()
        restoreBgMatrix()
    }

    override fun onBackPressed() {
        showSaveDraftDlg()
    }

    /**
     * Maps a point from the 1080x1920 design to the sticker view, e.g. (540, 960) on a 720x1280
     * view gives (360, 640). Strings that are not integers throw NumberFormatException.
     */
    private fun toPreviewPoint(x: String, y: String): Point {
        val vX = Integer.parseInt(x).toFloat()
        val vY = Integer.parseInt(y).toFloat()
        val pointX = vX * binding.textStickerView.width / 1080f
        val pointY = vY * binding.textStickerView.height / 1920f
        return Point(pointX.toInt(), pointY.toInt())
    }

    private fun refreshCurrentText() {
        val controller = binding.textStickerView.currentTextController
        if (controller != null) {
            binding.textStickerView.removeController(controller)
        }
    }

    /**
     * Composition needs music (otherwise the music editor opens) and a background, and a picture
     * background wins over a video one. The visible part of the background, the sticker infos and
     * the audio go to VideoComposer, whose result path opens the save page through PathCallback.
     */
    private fun composeVideo() {
        if (music.path.isNullOrEmpty()) {
            ToastUtils.showShort("请先选择一个音乐")
            viewModel.editMusic(this, music) {
                music = it
                updateMusicName()
            }
            return
        }
        val layoutInfo: LayoutInfo
        if (!bookData.bgPic.isNullOrEmpty()) {
            layoutInfo = PicLayoutInfo(
                bookData.bgPic,
                ImageRects.getVisibleRect(binding.photoViewBg),
                null
            )
            layoutInfo.transparency = bookData.progress
        } else if (!bookData.bgVideo.isNullOrEmpty()) {
            layoutInfo = VideoLayoutInfo(
                bookData.bgVideo,
                ImageRects.getVisibleRect(binding.photoViewBg),
                null
            )
            layoutInfo.transparency = bookData.progress
        } else {
            ToastUtils.showShort("请先选择一个背景")
            return
        }
        val composer = VideoComposer(this)
        composer.setCanvasSize(bookData.scaleW, binding.flPreview.width)
        //指定音频
        composer.setAudio(music.path, music.volume)
        composer.setLayoutInfo(layoutInfo)
        composer.setControllers(binding.textStickerView.textControllerInfos)
        composer.startCompose(PathCallback())
    }

    /**
     * Adds a rich-text sticker at the preview center, scaled from the getPreviewWidth layout width
     * to the sticker-view width. The TextControllerInfo only carries these values into the
     * TextSticker and is not added itself.
     */
    private fun addPhotoStyleText(
        style: ShotImageTextStyle
    ) {
        val controller = TextControllerInfo(5)
        controller.text = style.photoDesc
        controller.screenSize = 9
        controller.scale =
            binding.textStickerView.width.toFloat() / getPreviewWidth(this)
        controller.layoutX = binding.flPreview.width / 2
        controller.layoutY = binding.flPreview.height / 2
        controller.textStyle = style
        controller.textAlign = parseAlign(style)
        val tsc: TextSticker2 = TextSticker(
            this, getPreviewWidth(
                this
            ), controller.text, controller.textStyle, controller.screenSize, controller.textAlign,
            controller.getmBgPath()
        )
        tsc.setLayoutPosition(controller.layoutX, controller.layoutY)
        tsc.setScale(controller.scale)
        tsc.setRotation(controller.rotateAngle)
        addController(tsc)
    }

    /**
     * Maps the style's align code to a paint alignment: empty or null gives LEFT, "1" gives
     * CENTER, "2" LEFT and "3" RIGHT; any other code gives CENTER.
     */
    private fun parseAlign(style: ShotImageTextStyle): Paint.Align {
        var align = Paint.Align.CENTER
        val alignType = style.align
        if (TextUtils.isEmpty(alignType)) {
            align = Paint.Align.LEFT
        } else if (alignType != null) {
            when (alignType) {
                "1" -> {
                    align = Paint.Align.CENTER
                }

                "2" -> {
                    align = Paint.Align.LEFT
                }

                "3" -> {
                    align = Paint.Align.RIGHT
                }
            }
        }
        return align
    }

    /**
     * Picture sticker fitted to the preview, centered and made clickable before going through the
     * count limits.
     */
    private fun addCropPic(cropPath: String) {
        val sticker =
            ImageStickerController(this, cropPath)
        sticker.fitToSize(binding.flPreview.width, binding.flPreview.height)
        sticker.setLayoutPosition(binding.flPreview.width / 2, binding.flPreview.height / 2)
        sticker.setClickable(true)
        addController(sticker)
    }

    /**
     * Same conversion as the text part of applyDemo, except that colors always get a # prefix and
     * the layout width is the caller's canvasWidth.
     */
    private fun addThemeText(canvasWidth: Int, textInfo: BookTheme.TextInfoBean?) {
        if (textInfo == null) return
        val style = ShotImageTextStyle()
        style.size =
            DimenUtils.px2sp(textInfo.text_Size!!.toFloat()) / 0.6f
        style.color = "#" + textInfo.text_Color
        style.typeFaceFilePath = textInfo.text_FontData
        if (!TextUtils.isEmpty(textInfo.text_Stroke_Color) && !TextUtils.isEmpty(
                textInfo.text_Stroke_Width
            )
        ) { //描边
            style.borderColor = "#" + textInfo.text_Stroke_Color
            style.borderWidth = textInfo.text_Stroke_Width!!.toFloat()
        }
        if (textInfo.text_Projection_Type.isNotEmpty()) { //投影
            applyShadowType(style, textInfo.text_Projection_Type)
            style.shadowColor = "#" + textInfo.text_Projection_Color
            style.shadowAlpha = textInfo.text_Projection_Opacity!!.toFloat() / 100
        }
        when (textInfo.align_Type) {
            1 -> style.align = "2"
            2 -> style.align = "1"
            3 -> style.align = "3"
        }
        val controller = TextSticker(
            this, canvasWidth,
            textInfo.text_Content, style, 9, Paint.Align.CENTER, ""
        )
        if (textInfo.text_Angle.isNotEmpty()) {
            controller.setRotation(textInfo.text_Angle.toFloat())
        }
        val point = toPreviewPoint(textInfo.text_Preview_X, textInfo.text_Preview_Y)
        controller.setLayoutPosition(point.x, point.y)
        //这里有个特殊计算 预览分辨率的 不是1080
        controller.setScale(
            binding.textStickerView.width
                .toFloat() / canvasWidth
        )
        controller.setVisible(false)
        controller.setSelected(true)
        addController(controller)
    }

    /**
     * Masked sticker centered in the preview with its crop rounded out; only video resources are
     * made clickable.
     */
    private fun addMaskShape(result: MaskShapeResult) {
        val controller = ReplaceImageSticker(
            this,
            result.maskShapePath, binding.flPreview.width, binding.flPreview.height
        )
        controller.setLayoutPosition(binding.flPreview.width / 2, binding.flPreview.height / 2)
        controller.loadImage(result.resourcePath)
        if (ImageFiles.isVideoFile(result.resourcePath)) {
            controller.setClickable(true)
        }
        val maskCrop = result.cropRectf
        val cropRect = Rect()
        maskCrop.roundOut(cropRect)
        controller.setCropRect(cropRect)
        addController(controller)
    }

    /**
     * Rejects the item with a toast when either count has reached its limit, so at 10 videos even
     * a picture is refused; otherwise adds it and redraws.
     */
    private fun addController(controller: StickerItem) {
        if (binding.textStickerView.curPicSize >= maxPicCount) {
            ToastUtils.showShort("最多可添加 $maxPicCount 个素材")
            return
        }
        if (binding.textStickerView.curVideoSize >= maxVideoCount) {
            ToastUtils.showShort("最多可添加 $maxVideoCount 个视频素材")
            return
        }
        binding.textStickerView.addController(controller)
        binding.textStickerView.invalidate()
    }

    // 图片/动图
    private fun addMedia(imgPath: String) {
        // GIF and WebP files keep their animation as MovieStickers. Other images are first passed
        // through getScaledImagePath with limit 1280, then fitted and centered.
        if (ImageFiles.isGifOrWebp(imgPath)) {
            val controller = MovieSticker(this, imgPath)
            controller.fitInto(binding.flPreview.width, binding.flPreview.height)
            controller.setLayoutPosition(binding.flPreview.width / 2, binding.flPreview.height / 2)
            addController(controller)
        } else { //缩放
            val scaleImagePath: String = ImageFiles.getScaledImagePath(imgPath, 1280)
            val controller = ImageStickerController(this, scaleImagePath)
            controller.fitToSize(
                binding.flPreview.width,
                binding.flPreview.height
            )
            controller.setLayoutPosition(
                binding.flPreview.width / 2,
                binding.flPreview.height / 2
            )
            addController(controller)
        }
    }

    /**
     * The background setters keep bgPic and bgVideo exclusive, always using CENTER_CROP.
     */
    private fun setBgPic(bg: String) {
        bookData.bgPic = bg
        bookData.bgVideo = null
        binding.photoViewBg.setImageBitmap(ImageUtils.loadBitmap(bg))
        binding.photoViewBg.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    private fun setBgVideo(bg: String) {
        bookData.bgVideo = bg
        bookData.bgPic = null
        binding.photoViewBg.setImageBitmap(ImageFiles.decodeBitmap(bg))
        binding.photoViewBg.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    /**
     * Real screen width minus a 30 dp margin rounded to pixels, e.g. 1080 px at density 3 gives
     * 1080 - 90 = 990; used as the text layout width.
     */
    private fun getPreviewWidth(context: Context): Int {
        val wm = context.getSystemService(WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getRealMetrics(dm)
        val margin = (0.5f + 30 * dm.density).toInt()
        return dm.widthPixels - margin
    }

    /**
     * Chooses the bottom tool set for a sticker; types not listed fall back to NORAMAL.
     */
    private fun getMaterialType(item: StickerItem): MaterialType {
        return if (item is TextSticker) {
            MaterialType.TEXT
        } else if (item is ImageStickerController) {
            MaterialType.CROP_IMAGE_VIDEO
        } else if (item is ReplaceImageSticker) {
            MaterialType.MASK_SHAPE
        } else {
            MaterialType.NORAMAL
        }
    }

    /**
     * Largest w:h box fitting the layout: it compares aspect ratios, fills the height when the
     * layout is wider and otherwise fills the width. For example, 1080x1500 against 270x480: 0.72
     * > 0.5625, so the result is 843x1500.
     */
    private fun calcFitSize(layoutW: Int, layoutH: Int, w: Int, h: Int): IntArray {
        var newWH = IntArray(2)
        if ((1f * layoutW / layoutH) > (1f * w / h)) { //宽度大
            newWH[0] = (1f * w * layoutH / h).toInt()
            newWH[1] = layoutH
        } else {
            newWH[0] = layoutW
            newWH[1] = (1f * layoutW * h / w).toInt()
        }
        return newWH
    }

    /**
     * Saves an auto-named draft ("draft_" plus a unique id) after capturing the background zoom;
     * onSuccess runs even when buildDraft returns null.
     */
    private fun saveDraft(onSuccess: () -> Unit) {
        saveBgMatrix()
        viewModel.viewModelScope.launch {
            setLoadingDialog(true, "")
            val draftBean =
                buildDraft("draft_" + UniqueIdGenerator.nextUniqueId(), false)
            draftBean?.let {
                viewModel.saveDraft(it)
            }
            setLoadingDialog(false, "")
            onSuccess()
        }
    }

    /**
     * Writes the page into a new directory under the files "draft" folder. It copies music,
     * sticker media and background there, rewrites the stored paths to the copies, saves a PNG
     * cover of the preview and writes the page as JSON. Returns null with a toast when the JSON
     * cannot be written; files copied before that stay on disk.
     */
    private fun buildDraft(name: String, isTheme: Boolean): DraftBean? {
        val bookPageBean = BookPageBean()
        bookPageBean.draftDir = BookCacheUtil.getFilesFile("draft").absolutePath
        bookPageBean.draftDir += if (isTheme) "/theme_" + UniqueIdGenerator.nextUniqueId() else "/draft_" + UniqueIdGenerator.nextUniqueId()
        bookPageBean.draftName = name
        bookPageBean.draftCover =
            bookPageBean.draftDir + File.separator + "cover_" + UniqueIdGenerator.nextUniqueId() + ".png"
        val jsonFile =
            bookPageBean.draftDir + File.separator + "book_draft_json.json"

        FileUtils.createDir(bookPageBean.draftDir)
        // 复制音乐
        bookPageBean.shortMusic = music
        bookPageBean.shortMusic.completePath = MediaFiles.copyToDir(
            bookPageBean.draftDir,
            bookPageBean.shortMusic.completePath
        )
        bookPageBean.shortMusic.path =
            MediaFiles.copyToDir(bookPageBean.draftDir, bookPageBean.shortMusic.path)
        bookPageBean.textControllerInfos = binding.textStickerView.textControllerInfos
        if (bookPageBean.textControllerInfos != null) {
            for (info in bookPageBean.textControllerInfos) {
                if (info.isRichTextController) {
                    info.textStyle?.let {
                        it.shaderPath =
                            MediaFiles.copyToDir(
                                bookPageBean.draftDir,
                                it.shaderPath
                            )
                        if (it.wordStyles != null) {
                            for (style in it.wordStyles) {
                                style.shaderPath =
                                    MediaFiles.copyToDir(
                                        bookPageBean.draftDir,
                                        style.shaderPath
                                    )
                            }
                        }
                    }
                }
                info.bitmapPath = MediaFiles.copyToDir(bookPageBean.draftDir, info.bitmapPath)
                info.maskPath = MediaFiles.copyToDir(bookPageBean.draftDir, info.maskPath)
            }
        }
        // Taken as captured by the latest saveBgMatrix; every caller captures it before building.
        bookPageBean.bgMatrix = bgMatrix
        // 背景
        if (bookData.bgPic != null) {
            val pic =
                MediaFiles.copyToDir(bookPageBean.draftDir, bookData.bgPic)
            bookPageBean.picLayoutInfo = PicLayoutInfo(
                pic,
                ImageRects.getVisibleRect(binding.photoViewBg),
                null
            )
            bookPageBean.picLayoutInfo.transparency = bookData.progress
        } else if (bookData.bgVideo != null) {
            val video =
                MediaFiles.copyToDir(bookPageBean.draftDir, bookData.bgVideo)
            bookPageBean.videoLayoutInfo = VideoLayoutInfo(
                video,
                ImageRects.getVisibleRect(
                    binding.photoViewBg
                ),
                null
            )
            bookPageBean.videoLayoutInfo.transparency = bookData.progress
        }
        // The cover is a snapshot of the preview frame at save time.
        val bitmap = MediaFiles.captureView(binding.flPreview)
        ImageUtils.saveBitmap(bitmap, bookPageBean.draftCover, Bitmap.CompressFormat.PNG)

        // 保存最终信息
        val saved = FileCopyUtil.saveText(File(jsonFile), JsonUtils.toJson(bookPageBean))
        if (!saved) {
            ToastUtils.showShort("保存失败")
            return null
        }
        val draftBean = DraftBean()
        draftBean.uuid = UniqueIdGenerator.nextUniqueId().toString()
        draftBean.createTimeMills = System.currentTimeMillis()
        draftBean.title = name
        draftBean.pre_img = bookPageBean.draftCover
        draftBean.draftDir = bookPageBean.draftDir
        draftBean.jsonFilePath = jsonFile
        // Duration in seconds from the trim points, e.g. trimIn 500 and trimOut 15500 give 15.0;
        // left unset when there is no music.
        if (!music.path.isNullOrEmpty()) {
            val timeDurationS: Float =
                (music.trimOut!!.minus(music.trimIn!!)).toFloat() / 1000
            draftBean.timeDurationS = timeDurationS
        }

        return draftBean
    }

    /**
     * A bean without a path leaves the previous label in place.
     */
    private fun updateMusicName() {
        if (!music.path.isNullOrEmpty()) {
            binding.tvSelectMusic.text = music.name
        }
    }
}
