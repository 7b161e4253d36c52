/*
 * Lets the user pick a video, trim a segment of it and submit that segment as a paid generation
 * task. A ratio dialog opens the media picker, and videoReqLauncher loads the returned file into
 * the trim view and the player; every trim change reprices the segment. Submit checks the balance
 * and then takes one of two paths: the payment and VIP route, or realSubmit, which trims with
 * FFmpeg off the main thread, uploads the file and passes the URL to commitTask, which then opens
 * WaitActivity. Shared state is the chosen path `video` and the balance `remain`, which stays -1
 * until requestRemain answers; pricing comes from the intent extras.
 */
package com.brareto.ai_generate.ui.select_material

import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.meicam.sdk.NvsStreamingContext
import com.brareto.ai_generate.Constants
import com.brareto.ai_generate.R
import com.brareto.ai_generate.bean.TaskRequestBean
import com.brareto.ai_generate.databinding.AiGenerateActSelectMaterialVideoBinding
import com.brareto.ai_generate.ui.BaseActivity
import com.brareto.ai_generate.ui.WaitActivity
import com.brareto.ai_generate.utils.RouteHelper
import com.brareto.ai_generate.utils.TaskUtils
import com.brareto.ai_generate.utils.UploadUtils
import com.brareto.ai_generate.widget.TrimVideoView
import com.brareto.architecture.extens.setOnThrottledClick
import com.brareto.data_center.bean.UserDataInterface
import com.brareto.data_center.engine.ProxyFactory
import com.brareto.network.Http
import com.brareto.network.template.result.MainObjSubscriber
import com.brareto.pay.checkout.PaymentCallback
import com.brareto.pay.checkout.PaymentFactory
import com.brareto.pay.model.ResponseCurrency
import com.brareto.pay.net.PayInterface
import com.brareto.selectmedia.SelectMediaActivity
import com.brareto.ui.dialog.RatioPickerDialog
import com.brareto.utils_standard.util.ToastUtils
import com.arthenica.mobileffmpeg.FFmpeg
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Locale
import kotlin.math.ceil

class SelectMaterialVideoActivity : BaseActivity<AiGenerateActSelectMaterialVideoBinding>() {
    /**
     * Player position in milliseconds, saved in onPause and restored in onResume.
     */
    private var pausePlayPosition = 0
    /**
     * Absolute path of the picked file; it stays null until the picker result passes the duration
     * checks.
     */
    private var video: String? = null
    /**
     * Balance in the platform currency; -1 means it has not been fetched yet, and calConsume and
     * refreshPrice then bail out.
     */
    private var remain = -1

    companion object {
        const val ARG_STR_TITLE = "title"
        const val ARG_INT_UNIT_PRICE = "unitPrice"
        const val ARG_INT_UNIT_LENGTH = "unitLength"

        // 2：按所选片段时长计费
        const val ARG_INT_PAY_MODE = "mode"

        const val ARG_INT_REMAIN_CONCH = "remainConch"
        const val MIN_DURATION_MS = 2000
        const val MAX_DURATION_MS = 15000
    }

    override fun initView() {
        binding.back.setOnThrottledClick { finish() }
        binding.addVideo.setOnThrottledClick {
            openAlbum()
        }
        binding.playOrPause.setOnThrottledClick {
            if (binding.videoView.isPlaying) {
                changeVideoPlayOrPause(false)
            } else {
                changeVideoPlayOrPause(true)
            }
        }
        // start and end are fractions of the whole video (0..1), so multiplying by duration in
        // milliseconds gives the seek target; playback pauses at the new start and the price is
        // recomputed for the new length.
        binding.trimVideo.setListener { start, end ->
            showTime(start, end, binding.trimVideo.duration / 1000f)
            changeVideoPlayOrPause(false)
            binding.videoView.seekTo((binding.trimVideo.duration * start).toInt())
            refreshPrice()
        }
        binding.submit.setOnThrottledClick {
            changeVideoPlayOrPause(false)
            submit()
        }
        // Loops playback from the selection start, not from zero.
        binding.videoView.setOnCompletionListener {
            binding.videoView.seekTo((binding.trimVideo.duration * binding.trimVideo.trimStart).toInt())
            changeVideoPlayOrPause(true)
        }
        showPriceHint()
    }

    private fun submit() {
        if (video == null) {
            ToastUtils.showShort("请先选择视频")
            return
        }
        // While the balance is still unknown, calConsume returns -1, so this takes the purchase
        // path rather than submitting.
        if (checkRemainEnough()) {
            realSubmit(video!!)
        } else {
            PaymentFactory.createVipLevel(1,
                ProxyFactory.getInstance().create(UserDataInterface::class.java).getAccountId(),
                lifecycle).pay2(object : PaymentCallback {
                // Both outcomes open the VIP screen; they differ only in the boolean passed, and
                // the title extra falls back to a fixed label.
                override fun onFailed(code: Int, message: String?) {
                    RouteHelper.toVip(
                        this@SelectMaterialVideoActivity,
                        true,
                        intent.getStringExtra(ARG_STR_TITLE) ?: "AI生成"
                    )
                }

                override fun onPassed() {
                    RouteHelper.toVip(
                        this@SelectMaterialVideoActivity,
                        false,
                        intent.getStringExtra(ARG_STR_TITLE) ?: "AI生成"
                    )
                }
            })
        }
    }

    /**
     * Runs after a successful upload with the uploaded URL; it re-prices the current selection, so
     * the trim must not change between trimming and upload. Either failure path clears the loading
     * dialog.
     */
    internal fun commitTask(url: String) {
        val price = calConsume()
        if (price == -1) return
        val videoSize = getVideoSize()
        if (videoSize == null) {
            ToastUtils.showShort("视频异常")
            return
        }
        TaskUtils.commitTask(
            lifecycle,
            TaskRequestBean(
                "ANIME_VIDEO_AI_DRAW",
                hashMapOf(),
                url,
                "70",
                price.toString(),
                size = mapOf("width" to videoSize.first, "height" to videoSize.second)),
            {
                handleCommitResult(it)
            },
            { setLoadingDialog(false) })
    }

    private fun getVideoSize(): Pair<Int, Int>? {
        video ?: return null
        // Reads stream info from the local file, not the upload, so the reported size is that of
        // the untrimmed source.
        val videoInfo = NvsStreamingContext.getAVInfoFromFile(video, 0)
        return if (videoInfo == null) {
            null
        } else {
            val dimension = videoInfo.getVideoStreamDimension(0)
            Pair(
                dimension.width,
                dimension.height
            )
        }
    }

    private fun handleCommitResult(taskId: String) {
        // The task id is stored under the same type key that WaitActivity receives, before this
        // screen finishes.
        Constants.putProcessingTaskId("ANIME_VIDEO_AI_DRAW", taskId)
        startActivity(
            Intent(
                this@SelectMaterialVideoActivity,
                WaitActivity::class.java
            ).putExtra("type", "ANIME_VIDEO_AI_DRAW")
        )
        setLoadingDialog(false)
        finish()
    }

    private fun realSubmit(video: String) {
        val start = binding.trimVideo.duration * binding.trimVideo.trimStart
        val end = binding.trimVideo.duration * binding.trimVideo.trimEnd
        val duration = end - start
        // Start and end are in milliseconds here, so a selection of 0.1..0.2 of a 15000 ms video
        // (1500 ms) is rejected.
        if (duration < MIN_DURATION_MS) {
            ToastUtils.showShort("最少${MIN_DURATION_MS / 1000}秒")
            return
        }
        setLoadingDialog(true, "请稍后...")
        val file = File(video)
        // Writes next to the source file under a timestamped name, so repeated submits do not
        // overwrite each other.
        val trimVideoOut = File(file.parent, "${System.currentTimeMillis()}_trim.mp4")
        trimVideo(video, trimVideoOut.absolutePath) {
            if (it) {
                UploadUtils.uploadFile(lifecycle, trimVideoOut.absolutePath, {
                    commitTask(it)
                }, {
                    ToastUtils.showShort("上传文件失败")
                    setLoadingDialog(false)
                })
            } else {
                setLoadingDialog(false)
            }
        }
    }

    private fun checkRemainEnough(): Boolean {
        val price = calConsume()
        if (price == -1) return false
        return remain >= price
    }

    /**
     * Returns -1 when the unit price or unit length extra is missing, or the balance is unknown.
     * In mode 2 the unit price is multiplied by the rounded-up number of units. Example: price 10,
     * length 5, a 0.3..0.8 selection of a 12000 ms video gives 6.0 s / 5 = 1.2, ceil 2, so 20.
     * Formatting to one decimal first means 5.02 s / 5 = 1.004 becomes 1.0 and is charged one
     * unit.
     */
    private fun calConsume(): Int {
        var price = intent.getIntExtra(ARG_INT_UNIT_PRICE, -1)
        val length = intent.getIntExtra(ARG_INT_UNIT_LENGTH, -1)
        val payMode = intent.getIntExtra(ARG_INT_PAY_MODE, 2)
        if (price == -1 || length == -1) {
            return -1
        }
        if (remain == -1) {
            return -1
        }
        if (payMode == 2) {
            price *= ceil(
                String.format(
                    Locale.US,
                    "%.1f",
                    (binding.trimVideo.trimEnd - binding.trimVideo.trimStart) * binding.trimVideo.duration / 1000 / length
                ).toFloat()
            ).toInt()
        }
        return price
    }

    private fun changeVideoPlayOrPause(play: Boolean) {
        if (play) {
            binding.playOrPause.setImageResource(R.mipmap.ai_generate_white_pause)
            binding.videoView.start()
        } else {
            binding.playOrPause.setImageResource(R.mipmap.ai_generate_white_play)
            binding.videoView.pause()
        }
    }

    /**
     * The picked ratio code is mapped to a crop string for the media picker; unknown codes fall
     * back to 1:1.
     */
    private fun openAlbum() {
        RatioPickerDialog.newInstance(object : RatioPickerDialog.RatioSelectListener {
            override fun selectRatio(ratio: Int) {
                val intent = Intent(
                    this@SelectMaterialVideoActivity,
                    (SelectMediaActivity::class.java)
                ).apply {
                    putExtra("mimeType", 4)
                    putExtra("needCropVideo", true)
                    putExtra("maxSize", 1280)
                    putExtra(
                        "cropVideoRatio", when (ratio) {
                            1 -> "16:9"
                            2 -> "1:1"
                            4 -> "9:16"
                            8 -> "4:3"
                            16 -> "3:4"
                            else -> "1:1"
                        }
                    )
                }
                videoReqLauncher.launch(intent)
            }

            override fun cancel() {}
        }, 4, 6).show(supportFragmentManager, "ratio")
    }

    /**
     * Seconds are taken from the trim fractions on the main thread before scheduling, so the
     * command uses the selection current at submit time.
     */
    private fun trimVideo(input: String, out: String, onResult: (Boolean) -> Unit) {
        val start = binding.trimVideo.duration * binding.trimVideo.trimStart / 1000f
        val end = binding.trimVideo.duration * binding.trimVideo.trimEnd / 1000f
        Schedulers.io().scheduleDirect {
            // -ss placed after -i seeks on the output side; -t is the segment length in seconds,
            // and -y overwrites an existing output. Exit code 0 is treated as success.
            val code = FFmpeg.execute(arrayOf("-i", input, "-ss", start.toString(), "-t", (end - start).toString(), "-y", out))
            // The callback is posted back to the main thread because it touches views and the
            // loading dialog.
            AndroidSchedulers.mainThread().scheduleDirect {
                onResult(code == 0)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.videoView.seekTo(pausePlayPosition)
        // The balance is refetched on every resume, so returning from a purchase updates the price
        // text and the submit label.
        requestRemain()
    }

    override fun onPause() {
        super.onPause()
        pausePlayPosition = binding.videoView.currentPosition
        changeVideoPlayOrPause(false)
    }

    private fun requestRemain() {
        Http.create(PayInterface::class.java, lifecycle)
            .currency
            .subscribe(object : MainObjSubscriber<ResponseCurrency>() {
                override fun onResult(data: ResponseCurrency) {
                    remain = data.totalConch
                    refreshPrice()
                }
            })
    }

    private fun refreshPrice() {
        // Nothing is shown until both the balance and the pricing extras are available.
        if (remain == -1) return
        val price = calConsume()
        if (price == -1) {
            return
        }
        if (intent.getIntExtra(ARG_INT_PAY_MODE, 2) == 2) {
            binding.description.text = String.format(
                Locale.getDefault(),
                "您拥有%d美贝，此片段需消耗%d美贝",
                remain,
                price
            )
        } else {
            binding.description.text =
                String.format(Locale.getDefault(), "此功能需消耗%d美贝", price)
        }
        // The shortfall label appears only once a video is chosen. Example: balance 8, price 20
        // shows a shortfall of 12.
        if (remain < price && video != null) {
            binding.submit.text =
                String.format(Locale.getDefault(), "还差%d美贝，去购买", price - remain)
        } else {
            binding.submit.text = "立即合成"
        }
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the result API requires.
     */
    private val videoReqLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode != RESULT_OK) return@registerForActivityResult
        it.data?.getStringExtra("mediaPath")?.let {
            val videoInfo =
                NvsStreamingContext.getAVInfoFromFile(it, 0) ?: run {
                    ToastUtils.showShort("视频异常，请选择其他视频")
                    return@registerForActivityResult
                }
            // duration / 1000 is compared against millisecond limits, so sources under 2000 are
            // refused before `video` is set.
            if (videoInfo.duration / 1000 < 2000L) {
                ToastUtils.showShort("选择的视频过短，请选择不小于2秒的视频")
                return@registerForActivityResult
            }
            video = it
            binding.trimVideo.apply {
                setVideoPath(it)
                // Trim limits are fractions of the source length: a 10000 ms source gets
                // minDuration 0.2, and a 30000 ms source also gets maxDuration 0.5. Sources of
                // 15000 or less keep the view's default maximum.
                minDuration = MIN_DURATION_MS.toFloat() / (videoInfo.duration / 1000)
                if (videoInfo.duration / 1000 > 15000) {
                    maxDuration = MAX_DURATION_MS.toFloat() / (videoInfo.duration / 1000)
                }
            }.also { trimVideo ->
                showTime(
                    trimVideo.trimStart,
                    trimVideo.trimEnd,
                    trimVideo.duration / 1000f
                )
            }
            binding.videoView.setVideoPath(it)
            changeVideoPlayOrPause(true)
            binding.addVideoLayout.visibility = View.GONE
            binding.videoView.visibility = View.VISIBLE
            binding.playOrPause.visibility = View.VISIBLE
        }
    }

    /**
     * Returns silently when the title extra is absent; in modes other than 2 the hint is cleared
     * because the price does not depend on length.
     */
    private fun showPriceHint() {
        val title = intent.getStringExtra(ARG_STR_TITLE) ?: return
        val price = intent.getIntExtra(ARG_INT_UNIT_PRICE, -1)
        val length = intent.getIntExtra(ARG_INT_UNIT_LENGTH, -1)
        val payMode = intent.getIntExtra(ARG_INT_PAY_MODE, 2)
        if (price == -1 || length == -1) {
            return
        }
        if (payMode == 2) {
            binding.priceHint.text = String.format(
                Locale.getDefault(),
                "%s功能每%d秒%d个美贝，不足%d秒按%d秒收费，向上取整",
                title,
                length,
                price,
                length,
                length
            )
        } else {
            binding.priceHint.text = ""
        }
    }

    /**
     * The points are fractions and duration is in seconds; labels are shifted along the track
     * width minus the grip width so they follow the handles.
     */
    private fun showTime(startPoint: Float, endPoint: Float, duration: Float) {
        binding.startTime.text = String.format("%.1f秒", duration * startPoint)
        binding.endTime.text = String.format("%.1f秒", duration * endPoint)
        binding.startTime.translationX = (binding.trimVideo.width - TrimVideoView.GRIP_WIDTH) * startPoint
        binding.endTime.translationX = (binding.trimVideo.width - TrimVideoView.GRIP_WIDTH) * endPoint
    }
}
