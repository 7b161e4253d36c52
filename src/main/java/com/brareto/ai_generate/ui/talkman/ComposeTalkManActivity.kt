/*
 * Renders a finished talking-head video through the AVU engine, adds the source clip's audio with
 * FFmpeg, and hands the result on for publishing. initView checks the incoming path and probes it
 * into videoInfo, which then supplies the duration and size used everywhere else. startCompose
 * creates the project, attaches an offscreen render target and waits for a first frame before
 * composing to output.mp4. On success, mergeMusic extracts and mixes the audio, a cover frame is
 * grabbed, and toPublish routes the file onward. Every outcome ends by finishing the activity.
 */
package com.brareto.ai_generate.ui.talkman

import android.graphics.Color
import android.graphics.SurfaceTexture
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.bumptech.glide.Glide
import com.meicam.sdk.NvsAVFileInfo
import com.meicam.sdk.NvsStreamingContext
import com.brareto.ai_generate.ModuleAppUtil
import com.brareto.ai_generate.R
import com.brareto.ai_generate.VarioutBookProviderProxy
import com.brareto.ai_generate.databinding.AiGenerateActComposeTalkManBinding
import com.brareto.ai_generate.ui.BaseActivity
import com.brareto.ai_generate.utils.FileManager
import com.brareto.architecture.extens.setOnThrottledClick
import com.brareto.engine.avu.compose.ComposeMode
import com.brareto.engine.avu.compose.composeVideo
import com.brareto.engine.avu.engine.AVUCanvasConfig
import com.brareto.engine.avu.engine.AVUProject
import com.brareto.engine.avu.engine.AVUProjectConfig
import com.brareto.engine.avu.engine.RenderViewType
import com.brareto.engine.avu.widget.AVUPreviewContainerView
import com.brareto.engine.base.render.RenderTarget
import com.brareto.utils_standard.util.LogUtils
import com.brareto.utils_standard.util.ToastUtils
import kotlinx.coroutines.delay
import java.io.File

class ComposeTalkManActivity : BaseActivity<AiGenerateActComposeTalkManBinding>() {

    companion object {
        /**
         * Intent extra key holding the source video path read in initView.
         */
        const val ARG_STR_VIDEO_PATH = "videoPath"
    }

    /**
     * Assigned by initEngine; waitEngineCreated polls it until it is non-null.
     */
    private var avuProject: AVUProject? = null
    private var videoInfo: NvsAVFileInfo? = null


    /**
     * Lazy and mutable: initEngine writes exportDurationMs into it before the project is created,
     * so that write must precede AVUProject.create.
     */
    private val avuConfig by lazy {
        AVUProjectConfig(
            backgroundColor = Color.CYAN,
            canvasConfig = AVUCanvasConfig(
                fps = 30,
                ratio = AVUCanvasConfig.AspectRatio.RATIO_CUSTOMIZE,
                resolution = AVUCanvasConfig.Resolution.P720
            ),
            isRecording = false,
            renderViewType = RenderViewType.TextureView
        )
    }

    /**
     * Clears the log and statistics callbacks, then runs the command synchronously; the return
     * code is dropped and only the captured output is returned.
     */
    private fun executeCmdInCurrentThread(cmd: Array<String>): String {
        Config.enableStatisticsCallback(null)
        Config.enableLogCallback(null)

        FFmpeg.execute(cmd)

        return Config.getLastCommandOutput()
    }


    /**
     * Treats the probed duration as microseconds and converts it to milliseconds; with no info the
     * 3_000_000 fallback gives 3000 ms.
     */
    private val videoDuration: Long
        get() {
            return (videoInfo?.duration ?: 3_000_000L) / 1000
        }

    /**
     * Seeks to 0 and writes one image2 frame, overwriting cover.png because of -y; the path is
     * returned even if FFmpeg failed.
     */
    fun getVideoFrameWithFfmpegInCurThread(srcPath: String): String {
        val coverOut = File(FileManager.getTempCacheDir(), "cover.png").absolutePath
        executeCmdInCurrentThread(
            arrayOf(
                "-ss", "0", "-i", srcPath,
                "-frames", "1", "-f", "image2", "-y", coverOut
            )
        )
        return coverOut
    }

    private suspend fun initEngine(owner: LifecycleOwner): AVUProject {
        avuConfig.exportDurationMs = videoDuration
        val project = AVUProject.create(avuConfig, owner)
        avuProject = project
        return project
    }

    /**
     * 使用抽取出来的声音混合视频
     * @param audio 用于抽取声音的源视频
     * @param mergeVideo 已经合成后的视频
     */
    fun mergeMusic(audio: File, mergeVideo: File, onResult: (File?) -> Unit) {
        // First pass keeps only the audio (-vn) of the source clip in extra.aac; any nonzero
        // return code reports null and stops.
        val extra = File(FileManager.getTempCacheDir(), "extra.aac")
        if (FFmpeg.execute(
                arrayOf(
                    "-i", audio.absolutePath,
                    "-vn", "-y", extra.absolutePath
                )
            ) != 0
        ) {
            onResult(null)
            return
        }
        val output = File(FileManager.getTempCacheDir(), "output_merge.mp4")
        // Spaces become the "&&&" delimiter, so each space-separated token is one argument. The
        // filter resamples the second input's audio to 44100 Hz stereo float, raises its volume
        // fivefold and maps it with the first input's video copied as is. -t limits the output to
        // the duration in seconds, e.g. 3000 ms becomes 3.0.
        val returnCode = FFmpeg.execute(
            (""
                    + "-i " + mergeVideo.absolutePath + " "
                    + "-i " + extra.absolutePath + " "
                    + "-filter_complex [1:a]aformat=fltp:44100:stereo,volume=5[aud1];[aud1]amix=inputs=1[aout] "
                    + "-map 0:v -map [aout] -c:v copy "
                    + "-t " + (videoDuration) / 1000f + " -y " + output.absolutePath).replace(
                " ",
                "&&&"
            ),
            "&&&"
        )
        if (returnCode != 0) {
            onResult(null)
        } else {
            onResult(output)
        }
    }

    private fun startCompose(videoFile: File) {
        // The block runs only while the activity is at least started and suspends otherwise.
        lifecycleScope.launchWhenStarted {
            initEngine(this@ComposeTalkManActivity)
            val videoView = AVUPreviewContainerView(this@ComposeTalkManActivity).apply {
                layoutParams =
                    FrameLayout.LayoutParams(720, 960)
            }
            videoView.mAVUProject = avuProject

            // Offscreen target sized to the source stream, or 720x1280 when no dimensions are
            // known.
            val renderTarget: RenderTarget<SurfaceTexture> = RenderTarget.createForTexture(
                SurfaceTexture(1234),
                videoWidth,
                videoHeight
            )

            avuProject?.coreRender?.addSurface(renderTarget)
            // Rendering is resumed and one frame requested so that awaitFrame in waitEngineCreated
            // has a frame to return.
            avuProject?.coreRender?.resumeRendering()
            avuProject?.coreRender?.renderFrame()

            //等待engine渲染到一帧画面
            waitEngineCreated()

            val tmpPath = FileManager.getTempCacheDir()

            val output = File(tmpPath, "output.mp4")
            avuProject?.let {

                // The three callbacks report start, progress and the final result, and composition
                // runs in AUTO mode.
                it.composeVideo(output.absolutePath,
                    {
                        // 合成开始
                        LogUtils.i("开始合成")
                    }, { percent ->
                        // 进度
                        binding.progress.post(Runnable {
                            // Posted to the progress view; a fraction of 0.42 displays as 42%.
                            binding.progress.setText("当前进度${(percent * 100).toInt()}%")
                        })


                    }, { success, extraInfo ->
                        if (success) {
                            //加入声音文件
                            mergeMusic(videoFile, output) {
                                // Null means either FFmpeg pass returned nonzero.
                                if (it == null) {
                                    //合成失败
                                    ToastUtils.showShort("合成失败")
                                } else {
                                    val cover = it
                                        .absolutePath
                                        .let { getVideoFrameWithFfmpegInCurThread(it) }
                                    toPublish(it.absolutePath, cover)
                                }
                                // Runs after both branches, so the screen closes whether merging
                                // succeeded or not.
                                finish()
                            }
                        } else {
                            //合成失败
                            ToastUtils.showShort("合成失败，" + extraInfo?.message)
                            finish()
                        }
                    }, mode = ComposeMode.AUTO
                )
            }

        }
    }

    fun toPublish(filePath: String, coverPath: String) {
        // Book builds save the video through the provider proxy and skip the publish route
        // entirely.
        if (ModuleAppUtil.isBookApp()) {
            VarioutBookProviderProxy.getInstance().toSaveAIVideo(filePath)
            return
        }

        ARouter.getInstance()
            .build("/app/videoPublish")
            .withBoolean("freeLocalSave", true)
            .withString("enterParamType", "47")
            .withString("filePath", filePath)
            .withString("imageCover", coverPath)
            .navigation()
    }

    /**
     * Polls every 10 ms until a project exists, then suspends until the renderer produces a frame;
     * a null renderer returns at once.
     */
    private suspend fun waitEngineCreated() {
        while (avuProject == null) {
            delay(10)
        }
        val renderer = avuProject?.coreRender ?: return
        renderer.awaitFrame()
    }

    /**
     * Reads stream 0's height, falling back to 1280.
     */
    private val videoHeight: Int
        get() {
            return videoInfo?.getVideoStreamDimension(0)?.height ?: 1280
        }

    /**
     * Reads stream 0's width, falling back to 720.
     */
    private val videoWidth: Int
        get() {
            return videoInfo?.getVideoStreamDimension(0)?.width ?: 720
        }

    override fun initView() {

        val videoPath = intent.getStringExtra(ARG_STR_VIDEO_PATH)
        // A null, empty or nonexistent path closes the screen before any engine work starts.
        if (videoPath.isNullOrEmpty() || !File(videoPath).exists()) {
            ToastUtils.showShort("视频资源丢失")
            finish()
            return
        } else {
            // A null result means the file could not be read as media, which is treated as a fatal
            // error.
            videoInfo = NvsStreamingContext.getAVInfoFromFile(videoPath, 0)
            if (videoInfo == null) {
                ToastUtils.showShort("视频资源异常")
                finish()
                return
            }
        }

        Glide.with(this@ComposeTalkManActivity)
            .load(R.drawable.ui_loading)
            .into(binding.loading)

        binding.back.setOnThrottledClick {
            finish()
        }
        startCompose(File(videoPath))
    }
}
