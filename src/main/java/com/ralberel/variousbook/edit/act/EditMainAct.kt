package com.ralberel.variousbook.edit.act

import android.graphics.Rect
import android.graphics.RectF
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.android.anima.model.ShotImageTextStyle
import com.ralberel.variousbook.common.provider.main.MainProvider
import com.ralberel.variousbook.edit.bean.BookPageBean
import com.ralberel.variousbook.edit.bean.MaskShapeResult
import com.ralberel.variousbook.edit.bean.MusicBean
import com.ralberel.variousbook.edit.compose.ValueCallback2
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderRegistry
import com.brareto.sticker_controller.ImageStickerController
import com.brareto.sticker_controller.ReplaceImageSticker
import com.brareto.sticker_controller.StickerItem
import com.brareto.sticker_controller.TextSticker
import com.brareto.utils_standard.util.ToastUtils

class EditMainAct : EditBaseAct()  {

    private class InitDataAction(private val act: EditMainAct) : (BookPageBean) -> Unit {
        override fun invoke(p1: BookPageBean) {
            act.restorePageOf(p1)
        }
    }

    private class InitViewMusicAction(private val act: EditMainAct) : (MusicBean) -> Unit {
        override fun invoke(p1: MusicBean) {
            act.setMusic(p1)
            act.refreshMusicLabel()
        }
    }

    private class InitView21Action(private val act: EditMainAct) : (BookPageBean) -> Unit {
        override fun invoke(p1: BookPageBean) {
            act.restorePageOf(p1)
        }
    }

    /**
     * roundOut rounds outward to whole pixels. For example, RectF(1.2, 2.7, 10.1, 20.5) becomes
     * Rect(1, 2, 11, 21).
     */
    private class CropSelPicVideoAction(private val controll: StickerItem) : (MaskShapeResult) -> Unit {
        override fun invoke(p0: MaskShapeResult) {
            val temp:RectF = p0.cropRectf
            val cropRect = Rect()
            temp.roundOut(cropRect)
            // Throws ClassCastException if the sticker is not an ImageStickerController.
            val ctl:ImageStickerController = controll as ImageStickerController
            ctl.setCropRect(cropRect)
        }
    }

    /**
     * Returns the activity's default factory, so view models are scoped to that activity.
     */
    private class ViewModelFactoryLambda(private val activity: ComponentActivity):() -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            return activity.defaultViewModelProviderFactory
        }
    }

    /**
     * Returns the activity's own store, so view models live as long as that activity.
     */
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

    private class ReplaceSelTextAction(private val controll: StickerItem, private val act: EditMainAct)
        : (ShotImageTextStyle) -> Unit
    {
        // Throws ClassCastException if the sticker is not a TextSticker.
        override fun invoke(p1: ShotImageTextStyle) {
            (controll as TextSticker).updateStyle(p1, act.alignOf(p1))
        }
    }

    private class ReplaceImgVideoAction(private val controll: StickerItem) : (MaskShapeResult) -> Unit {
        override fun invoke(p0: MaskShapeResult) {
            val ctl:ReplaceImageSticker = controll as ReplaceImageSticker
            ctl.loadImage(p0.resourcePath)
            val temp:RectF = p0.cropRectf
            val cropRect = Rect()
            // The crop uses the same outward rounding as CropSelPicVideoAction.
            temp.roundOut(cropRect)
            ctl.setCropRect(cropRect)
        }
    }

    // Opens the save-video page through the registered MainProvider
    private class PathCallback:ValueCallback2<String> {
        override fun call(path: String) {
            // This uses the same lookup-or-create as EditProviderImpl, locked on ProviderRegistry,
            // and caches the instance before init.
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
            // Thrown when no MainProvider is registered or it could not be created.
            if (provider == null) {
                throw NullPointerException(
                    "not found provider impl : " + MainProvider::class.java.simpleName + " , please check @Provider"
                )
            }
            provider.toSaveVideoPage(path)
        }
    }

    private fun saveTemplate(msg: String) {
        setLoadingDialog(true, "")
        // When createDraft returns null, no draft is added and no toast is shown.
        createDraft(msg, true)?.let {
            viewModelOf().addDraft(it)
            ToastUtils.v("保存模版成功")
        }
        // The dialog is hidden whether or not a draft was made. An exception thrown above would
        // skip this line.
        setLoadingDialog(false, "")
    }
}
