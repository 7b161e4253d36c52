/*
 * Exports an AVUProject's timeline to an H.264 video file using the hardware encoder. composeVideo
 * takes width and height from the preview surface's viewport, caps them to the canvas resolution
 * and rounds them to even numbers. It then settles fps or size with CodecCapability according to
 * ComposeMode; any failure goes to onFinish and returns a no-op canceller. startComposeJob starts
 * a coroutine in the render scope that rewinds and suspends rendering, starts ComposeController,
 * and waits until cancelled, while the encoder callback seeks and renders each frame into an
 * encoder surface. The shared currentJob holds the active export, so starting a new one cancels
 * the previous.
 */
package com.brareto.engine.avu.compose

import android.media.MediaCodec
import android.media.MediaFormat
import android.util.Size
import android.view.Surface
import com.brareto.engine.avu.engine.AVUCanvasConfig
import com.brareto.engine.avu.engine.AVUProject
import com.brareto.engine.avu.engine.getRenderContext
import com.brareto.engine.base.render.RenderTarget
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.LogUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Readable from outside but only assigned here; the finish wrapper in composeVideo reads
 * isCancelled to tell a cancelled export from an encoder failure.
 */
var currentJob: Job? = null
    private set

/**
 * 合成视频
 */
private fun startComposeJob(
    project: AVUProject,
    outVideoPath: String,
    width: Int,
    height: Int,
    fps: Int,
    onStart: () -> Unit,
    onProgress: (Float) -> Unit, onFinish: (Boolean) -> Unit
): () -> Unit {
    //1.取消之前的job
    currentJob?.cancel()
    //2.删除目标路径已有文件
    if (FileUtils.exists(outVideoPath)) {
        FileUtils.delete(outVideoPath)
    }
    //3.开始合成
    LogUtils.i("最终合成参数 width:$width height:$height fps$fps")
    // Duration is given in seconds, e.g. exportDurationMs 15000 becomes 15.0F.
    val params = EncodeParams.EncodeParamsBuilder()
        .setDuration(project.config.exportDurationMs / 1E3F)
        .setSize(width, height)
        .setFrameRate(fps)
        .setOutputPath(outVideoPath)
        .build()
    val videoCreator = ComposeController()
    videoCreator.prepare(params, object : EncodeCallback {
        // Last percent reported by the encoder; onComplete uses it to decide whether the export
        // succeeded.
        private var lastPercent = 0
        private var previewSurface: RenderTarget<*>? = null
        private var encoderSurface: RenderTarget<*>? = null
        var progress: Float = 0.0F

        // runBlocking keeps the encoder's callback thread waiting until the seek and render for
        // curTimeS have returned, so each encoded frame matches its timestamp.
        override fun onProgress(curTimeS: Float, percent: Int) {
            lastPercent = percent
            runBlocking {
                val p = percent / 100f
                // Repeated percents are forwarded only once, e.g. three calls with 42 invoke
                // onProgress(0.42f) a single time.
                if (progress != p) {
                    //当前进度取整的值和之前不一致，使用 percent 比较
                    onProgress.invoke(p)
                    progress = p
                }
                //seek时间
                project.timeController.seekTo((curTimeS * 1000).toLong())
                //渲染后面的内容
                project.coreRender.renderFrame()
            }
        }

        /**
         * 当 MediaCodec 编码器准备就绪时会回调
         * 手动将 Surface 构建出来
         */
        override fun createInputSurface(mediaCodec: MediaCodec): Surface? {
            // Kept so onComplete can put the preview target back on the renderer.
            previewSurface = project.coreRender.currentSurface
            val encoderSurface = mediaCodec.createInputSurface()
            val surface = RenderTarget.createForSurface(encoderSurface, width, height)
            //保持屏幕scaleX一致
            surface.scaleX = previewSurface?.scaleX ?: 1f
            //适配当前尺寸
            val x: Int = previewSurface?.viewport?.width ?: 720
            val scale: Float = width.toFloat() / x
            surface.scaleY = scale
            project.coreRender.addSurface(surface)
            this.encoderSurface = surface
            // Switching into the render context forces this call to wait until that context runs
            // the block before encoding begins.
            runBlocking {
                withContext(getRenderContext(project.coreRender)) {
                    //需要等待渲染线程运行结束
                    LogUtils.i("合成前等待一下渲染线程")
                }
            }
            return null
        }


        override fun onComplete(dstVideoPath: String) {
            // Because apply returns its non-null receiver, the encoder surface is removed only
            // when there was no preview surface.
            previewSurface?.apply {
                //切屏幕surface
                project.coreRender.addSurface(this)
            } ?: encoderSurface?.apply {
                project.coreRender.removeSurface(this)
            }
            //其实用 millisecond 算比较准，这里简单处理吧，只要进度达到99就算保存成功了
            onFinish.invoke(lastPercent >= 99)
            currentJob?.cancel()
        }
    })
    //开个协程控制合成流程
    val job = project.coreRender.launchInScope {
        project.timeController.stop()
        onStart.invoke()
        val time = project.timeController.getPosition()
        //退回0
        project.timeController.seekTo(0L)
        //暂停渲染并重算
        project.coreRender.setSuspended(true)
        project.coreRender.renderFrame()
        //保持渲染状态
        delay(500)
        //手动创建 Surface
        videoCreator.start()
        // Waits until cancelled (by the returned canceller, a new export or onComplete); the
        // finally block then restores the saved position and resumes rendering.
        try {
            // 这里要挂住等待
            while (true) {
                delay(Long.MAX_VALUE)
            }
        } finally {
            //恢复渲染
            project.timeController.seekTo(time)
            project.coreRender.setSuspended(false)
        }
    }
    currentJob = job
    //返回取消合成的函数
    return {
        videoCreator.cancel()
        job.cancel()
    }
}

/**
 * 通过 composeMode 判定合成优先策略
 */
fun AVUProject.composeVideo(outVideoPath: String,
                 onStart:()->Unit,
                 onProgress: (Float) -> Unit,
                 onFinish: (Boolean, Exception?) -> Unit,
                 canvasConfig: AVUCanvasConfig = config.canvasConfig,
                 mode:ComposeMode): () -> Unit {
    //1.取预览 Surface 的宽高
    val previewSurface = coreRender.currentSurface ?: run {
        onFinish.invoke(false, IllegalArgumentException("没有找到 Surface"))
        return {}
    }
    var width = previewSurface.viewport.width
    var height = previewSurface.viewport.height
    val maxResolution = canvasConfig.resolution
    var fps = canvasConfig.fps
    // Scales the longer side to the cap, which can enlarge as well as shrink: a 1000x2000 viewport
    // with a 1000 cap gives scale 0.5 and 500x1000. MAX keeps the viewport size.
    if (maxResolution != AVUCanvasConfig.Resolution.MAX) {
        val maxValue = maxOf(height, width)
        val scale = maxResolution.resolution / maxValue.toFloat()
        width = (width * scale).toInt()
        height = (height * scale).toInt()
    }
    // Rounds down to even values, e.g. 721 becomes 720.
    width = width / 2 * 2
    height = height / 2 * 2

    //找到硬编
    val codecInfo = CodecCapability.findEncoder(MediaFormat.MIMETYPE_VIDEO_AVC)
    if (codecInfo == null) {
        onFinish.invoke(false,
            IllegalArgumentException("获取编解码器信息失败")
        )
        return {
        }
    }
    val videoCapabilities = codecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC).videoCapabilities
    //2.检查硬编码是否支持当前配置
    when (mode) {
        // Keeps the size and replaces fps with a rate the encoder supports at that size.
        ComposeMode.SIZE_PRIORITY -> {
            //比较检查硬编码是否支持当前 FPS
            val findFrameRate = CodecCapability.findSupportedFrameRate(width, height, fps, MediaFormat.MIMETYPE_VIDEO_AVC)
            if (findFrameRate == null) {
                val e =  IllegalArgumentException("获取推荐帧率失败")
                onFinish.invoke(false, e)
                return {}
            }
            fps = findFrameRate
        }
        // Keeps fps and replaces width and height with a size the encoder accepts.
        ComposeMode.FPS_PRIORITY -> {
            //比较检验硬编码是否支持当前宽高
            CodecCapability.getVideoSize(width, height, fps, MediaFormat.MIMETYPE_VIDEO_AVC)?.apply {
                width = this.width
                height = this.height
            }?:run {
                val e =  IllegalArgumentException("获取推荐视频尺寸失败")
                onFinish.invoke(false, e)
                return {}
            }
        }
        ComposeMode.AUTO -> {
            //记录当前的尺寸
            var curSize: Size? = Size(width, height)
            var supportedFrameRate: Int? = null
            //向同比例下探
            while (curSize != null && supportedFrameRate == null) {
                //通过尺寸寻找最接近的帧率
                val tmp = CodecCapability.findSupportedFrameRate(curSize.width,curSize.height, fps, MediaFormat.MIMETYPE_VIDEO_AVC)
                if (tmp == null) {
                    //没有找到需要等比下探
                    curSize = CodecCapability.alignSize(curSize,videoCapabilities)
                }else {
                    supportedFrameRate = tmp
                }
            }
            if (supportedFrameRate != null && curSize != null) {
                fps = supportedFrameRate
                width = curSize.width
                height = curSize.height
            }else {
                val e = IllegalArgumentException("获取推荐帧率/推荐尺寸失败")
                onFinish.invoke(false, e)
                return {}
            }
        }
    }
    // The final width, height and fps are checked together, whichever mode produced them.
    if (!CodecCapability.isConfigurationSupported(width, height, fps, MediaFormat.MIMETYPE_VIDEO_AVC)) {
        val msg = "无法导出指定尺寸和 Fps 的视频：width = $width , height = $height , fps = $fps"
        val e = IllegalArgumentException(msg)
        onFinish.invoke(false, e)
        return {}
    }

    // A failure while the current job is not cancelled is reported with a RuntimeException;
    // success, or failure after cancellation, passes a null exception. A null currentJob counts as
    // not cancelled.
    val onFinishCallback:(Boolean)->Unit = {
        val e:RuntimeException? =
            if (!it && !(currentJob?.isCancelled ?: false)) {
                RuntimeException("合成失败，编解码异常，请降低分辨率后重试")
            }else {
                null
            }
        onFinish.invoke(it, e)
    }
    //合成视频
    return startComposeJob(this, outVideoPath, width, height, fps, onStart, onProgress,onFinishCallback)
}
