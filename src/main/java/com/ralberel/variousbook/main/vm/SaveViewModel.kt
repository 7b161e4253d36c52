/*
 * Saves a video to the public media store, gated by VIP status and storage permission, and can
 * burn a fixed text watermark in first. checkSave sends non-VIP users to the account provider's
 * VIP page. VIP users go through checkSavePermisson, then a lifecycle coroutine shows a loading
 * dialog around saveVideo. saveVideo may call compileWithWatermark, which turns the streaming
 * SDK's callback-based compile into a suspend call through CompileResultCallback.
 * createVideoAndSave first renders an audio file into a black 720x1280 video and passes the result
 * to checkSave.
 */
package com.ralberel.variousbook.main.vm

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.ralberel.variousbook.common.UserDataStore
import com.ralberel.variousbook.common.provider.account.AccountProvider
import com.ralberel.variousbook.common.provider.permission.PermissionData
import com.ralberel.variousbook.common.provider.permission.PermissionProvider
import com.ralberel.variousbook.common.provider.permission.PermissionResult
import com.ralberel.variousbook.common.tools.BookCacheUtil
import com.ralberel.variousbook.common.tools.PublicMediaCopier
import com.ralberel.variousbook.common.tools.UniqueIdGenerator
import com.ralberel.variousbook.common.ui.BaseActivity
import com.ralberel.variousbook.common.ui.BaseViewModel
import com.ralberel.variousbook.main.R
import com.lansosdk.videoeditor.DrawPadAllExecute2
import com.brareto.architecture.base.UiEvents
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderRegistry
import com.brareto.meishe.TimelineBuilder
import com.brareto.utils_standard.util.DensityUtil
import com.brareto.utils_standard.util.ImageUtils
import com.brareto.utils_standard.util.ResUtils
import com.brareto.utils_standard.util.ToastUtils
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SaveViewModel : BaseViewModel() {
    /**
     * Holds the media store URI string returned by the copier, not a file system path; saveVideo
     * sets it on the Main dispatcher only after a successful copy.
     */
    val savedVideoPath = MutableLiveData<String>()
    var saveMode = SaveMode.NoSave

    /**
     * 通过 剪辑视频添加水印的方式 然后输出
     *
     */
    private suspend fun compileWithWatermark(path: String): String = suspendCoroutine<String> { continuation ->
        val sdkContext = NvsStreamingContext.getInstance()
        // 获取视频信息
        val avFileInfo = NvsStreamingContext.getAVInfoFromFile(path, 0)
        // When the SDK cannot read the file's info, the original path is returned, so the video is
        // still saved, just without a watermark.
        if (avFileInfo == null) {
            continuation.resume(path)
            return@suspendCoroutine
        }
        val videoStreamDimension = avFileInfo.getVideoStreamDimension(0)
        // 创建编辑时间线
        val timeline = TimelineBuilder.createTimeline(videoStreamDimension.width / 4 * 4, videoStreamDimension.height / 2 * 2, 30)

        // 将视频添加到视频轨道上
        val videoTrack = timeline.appendVideoTrack()
        videoTrack.appendClip(path)
        // 水印
        val waterMarkPath = "${BookCacheUtil.getFileCacheDirPath()}${UniqueIdGenerator.nextUniqueId()}.png"
        val rect = Rect()
        val paint = Paint()
        paint.textSize = DensityUtil.sp2px(9f).toFloat()
        // The ARGB alpha byte B2 is 178 of 255, about 70% opaque white.
        paint.color = Color.parseColor("#B2FFFFFF")
        val watermarkText = "此视频由AI生成"
        paint.getTextBounds(watermarkText, 0, watermarkText.length, rect)
        // 创建Bitmap对象
        val bitmap = Bitmap.createBitmap(rect.width(), rect.height() + 2, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawText(watermarkText, 0f, (bitmap.height - 6).toFloat(), paint)
        ImageUtils.saveBitmap(bitmap, waterMarkPath, Bitmap.CompressFormat.PNG)
        timeline.addWatermark(waterMarkPath, 0, 0, 1F, 2, 0, 0)
        val outputFile = File(BookCacheUtil.getFileCacheDirPath(), "out.mp4")
        // The callback must be registered before compileTimeline starts, because it alone resumes
        // the suspended caller with either the output or the source path.
        sdkContext.setCompileCallback(CompileResultCallback(continuation, outputFile, path))
        // Compile height is tied to the timeline's own image height, which is the rounded height
        // from above.
        sdkContext.setCustomCompileVideoHeight(timeline.videoRes.imageHeight)
        sdkContext.compileTimeline(
            timeline, 0, timeline.duration, // 这是合成时间范围的起止时间，单位是微秒
            outputFile.absolutePath, // 视频保存路径
            256, // 分辨率等级
            2, // 码率等级
            0 // 编码选项
        )
    }

    /**
     * Bridges the SDK's compile callbacks to the waiting coroutine. It keeps the output file and
     * the source path so it can resume with whichever one should be saved.
     */
    private class CompileResultCallback(
            val continuation: Continuation<String>,
            val outputFile: File,
            val sourcePath: String
    ) : NvsStreamingContext.CompileCallback {
        override fun onCompileProgress(nvsTimeline: NvsTimeline, progress: Int) {
        }

        /**
         * Resuming with the source path on failure makes saveVideo fall back to saving the
         * un-watermarked video.
         */
        override fun onCompileFailed(nvsTimeline: NvsTimeline) {
            continuation.resume(sourcePath)
            // The timeline is removed from the SDK context after resuming, so it is released
            // whether the compile succeeded or failed.
            NvsStreamingContext.getInstance().removeTimeline(nvsTimeline)
        }

        override fun onCompileFinished(nvsTimeline: NvsTimeline) {
            continuation.resume(outputFile.absolutePath)
            NvsStreamingContext.getInstance().removeTimeline(nvsTimeline)
        }
    }

    /**
     * Looks up or lazily creates the registered PermissionProvider, then asks for storage
     * read/write permission and runs callback only on success.
     */
    private fun checkSavePermisson(callback: () -> Unit) {
        // 从注册表取出已创建的实现，没有则按注册的实现类创建并初始化
        val permissionProvider = synchronized(ProviderRegistry) {
            // The lookup and creation run under a lock on ProviderRegistry, so concurrent callers
            // cannot both create and register an instance.
            var provider = ProviderRegistry.providerInstances[PermissionProvider::class.java] as? PermissionProvider
            if (provider == null) {
                val providerClass = ProviderRegistry.providerClasses[PermissionProvider::class.java]
                if (providerClass != null) {
                    provider = try {
                        val instance = providerClass.newInstance() as PermissionProvider
                        // The instance is stored in the registry before init runs; if init throws,
                        // the exception is caught and the result is null.
                        ProviderRegistry.providerInstances[PermissionProvider::class.java] = instance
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
            provider
        } ?: throw NullPointerException("not found provider impl : " + PermissionProvider::class.java.simpleName + " , please check @Provider")
        permissionProvider.requestPermission(PermissionData(
                content = ResUtils.getString(R.string.main_save_permission),
                deniedContent = ResUtils.getString(R.string.main_allow_save_permission),
                permissions = arrayListOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
        ))
        {
            // Any result other than success, such as a denial, silently drops the save.
            if (it == PermissionResult.onSuccess()) callback()
        }
    }

    /**
     * Runs on IO and suspends while the watermark compile finishes. Failures show an error toast.
     * savedVideoPath is only set when the media store returns a URI, and it is switched to Main to
     * set the LiveData value. Returns whether the media store returned a URI.
     */
    private suspend fun saveVideo(activity: BaseActivity<*>, videoPath: String, waterMark: String?) = withContext(Dispatchers.IO) {
        var uri = ""
        try {
            // A non-empty waterMark only switches watermarking on; its text is not used, because
            // compileWithWatermark draws its own fixed text.
            val pathToSave = if (!waterMark.isNullOrEmpty()) {
                compileWithWatermark(videoPath)
            } else videoPath
            // A null URI from the copier means nothing was saved, so uri stays empty and the error
            // toast is shown.
            PublicMediaCopier.copyFileToMediaStore(activity, pathToSave)?.let { uri = it.toString() }
                ?: ToastUtils.showError(ResUtils.getString(R.string.main_save_failed))
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showError(ResUtils.getString(R.string.main_save_failed))
        }
        if (!TextUtils.isEmpty(uri))
            withContext(Dispatchers.Main) {
                savedVideoPath.value = uri
            }
        !TextUtils.isEmpty(uri)
    }

    /**
     * Entry point for saving. Non-VIP users never save and are only sent to the VIP page;
     * saveSucess runs only after a URI has been obtained.
     */
    fun checkSave(activity: BaseActivity<*>, owner: LifecycleOwner, path: String, waterMark: String? = null, saveSucess: (() -> Unit)? = null) {
        if (!UserDataStore.isVipActive()) {
            // 从注册表取出已创建的实现，没有则按注册的实现类创建并初始化
            val accountProvider = synchronized(ProviderRegistry) {
                var provider = ProviderRegistry.providerInstances[AccountProvider::class.java] as? AccountProvider
                if (provider == null) {
                    val providerClass = ProviderRegistry.providerClasses[AccountProvider::class.java]
                    if (providerClass != null) {
                        provider = try {
                            val instance = providerClass.newInstance() as AccountProvider
                            ProviderRegistry.providerInstances[AccountProvider::class.java] = instance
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
                provider
            } ?: throw NullPointerException("not found provider impl : " + AccountProvider::class.java.simpleName + " , please check @Provider")
            accountProvider.toVipPage()
        }
        else checkSavePermisson {
            // launchWhenCreated runs the block only while owner is at least CREATED, so the save
            // pauses if the owner drops below that state.
            owner.lifecycleScope.launchWhenCreated {
                activity.setLoadingDialog(true)
                val saved = saveVideo(activity, path, waterMark)
                // The success toast shows before the dialog closes; on failure saveVideo has
                // already shown an error toast.
                if (saved) ToastUtils.showSuccess(R.string.main_save_success)
                activity.setLoadingDialog(false)
                if (saved) saveSucess?.invoke()
            }
        }
    }

    /**
     * Builds a video from an audio track and saves it. Paths ending in mp4, or a duration of zero
     * or less, skip composition and go straight to checkSave.
     */
    fun createVideoAndSave(activity: BaseActivity<*>, audioPath: String, musictTotalMills: Long) {
        checkSavePermisson {
            if (audioPath.endsWith("mp4") || musictTotalMills <= 0) {
                // The activity doubles as the lifecycle owner for the save coroutine.
                checkSave(activity, activity, audioPath)
                return@checkSavePermisson
            }
            eventData.value = UiEvents.loading(true)
            viewModelScope.launch {
                val videoDelay: Long = 0
                // The duration in milliseconds is multiplied by 1000 to give microseconds, e.g.
                // 30000 ms becomes 30,000,000.
                val dp = DrawPadAllExecute2(activity, 720, 1280, musictTotalMills * 1000)
                dp.setBackgroundColor(Color.BLACK)
                // The composed file goes through checkSave, which repeats the VIP and permission
                // checks before saving.
                dp.setOnLanSongSDKCompletedListener { dstVideo ->
                    checkSave(activity, activity, dstVideo)
                }
                dp.setOnLanSongSDKErrorListener {
                    ToastUtils.showError("视频合成异常，请重新尝试！")
                    // The loading event is cleared here, in the error path.
                    eventData.value = UiEvents.loading(false)
                }
                // A newly created ARGB_8888 bitmap is fully transparent, so the black background
                // shows through for the whole audio duration.
                dp.addBitmapLayer(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888), videoDelay, musictTotalMills * 1000)
                dp.addAudioLayer(audioPath, false, 1.0f)
                dp.start()
            }
        }
    }
}
