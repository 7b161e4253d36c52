/*
 * Lets the user pick a portrait photo and an audio clip, trim the audio, and submit both as a paid
 * generation task. The photo goes from the media picker through scaling and a single-face check on
 * an io thread, and is then saved as a JPEG copy. The audio is loaded into one reused MediaPlayer,
 * and its selected range lives on the cutMusic view as start and end fractions of `duration`.
 * Submitting checks the 美贝 balance, then either routes to payment or VIP, or trims the audio with
 * FFmpeg, uploads both files and commits the task. While the screen is not paused, a loop posted
 * every 33 ms keeps playback inside the selected range.
 */
package com.brareto.ai_generate.ui.select_material

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.arthenica.mobileffmpeg.FFmpeg
import com.google.mediapipe.solutions.facedetection.FaceDetection
import com.google.mediapipe.solutions.facedetection.FaceDetectionOptions
import com.google.mediapipe.solutions.facedetection.FaceDetectionResult
import com.brareto.ai_generate.Constants
import com.brareto.ai_generate.ModuleAppUtil
import com.brareto.ai_generate.R
import com.brareto.ai_generate.VarioutBookProviderProxy
import com.brareto.ai_generate.bean.TaskRequestBean
import com.brareto.ai_generate.databinding.AiGenerateActSelectMaterialBinding
import com.brareto.ai_generate.ui.BaseActivity
import com.brareto.ai_generate.ui.UploadFileListCallback
import com.brareto.ai_generate.ui.WaitActivity
import com.brareto.ai_generate.utils.RouteHelper
import com.brareto.ai_generate.utils.TaskUtils
import com.brareto.ai_generate.utils.TimeUtils
import com.brareto.ai_generate.utils.UploadUtils
import com.brareto.architecture.base.setLoading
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
import com.brareto.simple_music_selector.dialog.CutMusicDialog
import com.brareto.simple_music_selector.widget.CutMusicView
import com.brareto.utils_standard.util.ImageUtils
import com.brareto.utils_standard.util.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.ArrayBlockingQueue
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class SelectMaterialActivity : BaseActivity<AiGenerateActSelectMaterialBinding>() {
    /**
     * Created lazily in static image mode. getCountFace replaces its result and error listeners on
     * each call and blocks until one of them answers.
     */
    private val faceDetection: FaceDetection by lazy {
        FaceDetection(
            this,
            FaceDetectionOptions.builder()
                .setStaticImageMode(true)
                .build()
        )
    }
    /**
     * One player is reused across audio picks: onAudioBack resets it for each new source, onPause
     * pauses it and onDestroy releases it.
     */
    private val mp: MediaPlayer by lazy {
        MediaPlayer()
    }

    /**
     * These are millisecond bounds. initView overwrites both from extras given in seconds, so
     * these initial values only hold before initView runs.
     */
    private var minDuration: Long = 1000
    private var maxDuration: Long = 3000 * 1000

    /**
     * 是否暂停状态
     */
    private var isPause = false

    /**
     * Balance of 美贝, where -1 means unknown; refreshPrice and calConsume bail out on -1. It starts
     * from the intent and is replaced by requestRemain on each resume outside the book app.
     */
    private var remain = 0


    /**
     * `audio` is set only after a clip passes the minimum-length check. `image` is the path of the
     * scaled, face-checked JPEG copy and is written from the io thread.
     */
    private var audio: String? = null
    private var image: String? = null

    /**
     * 按下时候的startPercent
     */
    private var downStartPercent = 0f

    /**
     * 按下时候的endPercent
     */
    private var downEndPercent = 0f


    /**
     * Length of the loaded clip in ms, where 0 means none is loaded. Code that turns offsets into
     * times skips its work on 0.
     */
    private var duration: Long = 0

    /**
     * 播放暂停标记
     */
    private var playing = false
    /**
     * A result that is not OK, or that carries no "mediaPath", is ignored.
     */
    private val imageReqLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        it.data?.getStringExtra("mediaPath")?.let(this::onImageReceive)
    }

    companion object {
        const val ARG_STR_TITLE = "title"

        //最大时长
        const val ARG_INT_MAX_DURATION = "maxDuration"

        //最小时长
        const val ARG_INT_MIN_DURATION = "minDuration"

        //剩余贝壳
        const val ARG_INT_REMAIN_CONCH = "remainConch"

        //单位价格
        const val ARG_INT_UNIT_PRICE = "unitPrice"

        //多少秒的单位
        const val ARG_INT_UNIT_LENGTH = "unitLength"

        //支付模式
        const val ARG_INT_PAY_MODE = "mode"
    }

    override fun initView() {
        // The extras are in seconds, so the defaults of 1 s and 30 s become 1000 and 30000 ms.
        minDuration = intent.getIntExtra(ARG_INT_MIN_DURATION, 1) * 1000L
        maxDuration = intent.getIntExtra(ARG_INT_MAX_DURATION, 30) * 1000L
        remain = intent.getIntExtra(ARG_INT_REMAIN_CONCH, -1)

        binding.cutMusic.setWaveInRange(true)
        binding.cutMusic.setShowDuration(true)
        binding.back.setOnThrottledClick {
            this.finish()
        }
        binding.addImage.setOnThrottledClick {
            selectImage()
        }
        binding.addAudioLayout.setOnThrottledClick {
            selectAudio()
        }
        binding.submit.setOnThrottledClick {
            this.submit()
        }

        binding.playOrPause.setOnThrottledClick {
            // Tapping does nothing until an audio clip has been loaded.
            if (this.audio == null) return@setOnThrottledClick
            if (mp.isPlaying) {
                this.playing = false
                binding.playOrPause.setImageResource(R.mipmap.ai_generate_play2)
                mp.pause()
            } else {
                this.playing = true
                binding.playOrPause.setImageResource(R.mipmap.ai_generate_pause2)
                mp.start()
            }

        }
        binding.cutMusic.setOnScrollBorderListener(object : CutMusicView.OnScrollBorderListener {
            override fun OnScrollBorder(startPercent: Float, endPercent: Float) {
                // Offsets are fractions of the clip, so a start of 0.25 on a 40000 ms clip shows
                // 10000 ms as the trim start.
                if (duration == 0L) return
                binding.trimStart.text = TimeUtils.convertTime((startPercent * duration).toLong())
                binding.trimEnd.text = TimeUtils.convertTime((endPercent * duration).toLong())
                refreshPrice()
            }

            override fun onTouchDownOrUp(isDown: Boolean, scrollRight: Boolean) {
                // The offsets are saved on press so that release can tell a drag from a tap.
                // Playback pauses while the borders move.
                if (isDown) {
                    this@SelectMaterialActivity.downStartPercent = binding.cutMusic.startOffset
                    this@SelectMaterialActivity.downEndPercent = binding.cutMusic.endOffset
                    this@SelectMaterialActivity.mp.pause()
                    binding.playOrPause.setImageResource(R.mipmap.ai_generate_play2)
                } else {
                    // If neither border moved by 1% of the clip, the touch counts as a tap and
                    // reopens the audio picker.
                    if (max(
                            abs(binding.cutMusic.startOffset - downStartPercent),
                            abs(binding.cutMusic.endOffset - downEndPercent)
                        ) < 0.01
                    ) {
                        this@SelectMaterialActivity.selectAudio()
                    }
                    if (duration != 0L) {
                        // On every release, playback is moved to the new range start so the next
                        // play begins there.
                        this@SelectMaterialActivity.mp.seekTo((binding.cutMusic.startOffset * duration).toInt())
                    }
                }
            }
        })

        // Restores the stored shake choice; commitTask saves it back.
        binding.shakeSwitch.isChecked = Constants.getTalkManShakeEnable()


        val title = intent.getStringExtra(ARG_STR_TITLE)
        title?.let {
            binding.title.text = it
        }


        // Uses only intent extras, so it can run before any audio is loaded.
        showPriceHint()
    }


    private fun selectAudio() {
        // Only the returned path is used. The trim and volume values the dialog reports are
        // ignored because trimming happens on this screen's cutMusic view.
        CutMusicDialog.CutMusicBuilder()
            .setDirectBack(true)
            .setListener(object : CutMusicDialog.CutResultListener {
                override fun onMusicSelected(
                    trimStart: Long,
                    trimEnd: Long,
                    volume: Float,
                    audioName: String?,
                    audioPath: String?
                ) {
                    onAudioBack(audioPath)
                }

                override fun onSelectNothing() {

                }


            }).build().show(supportFragmentManager)
    }


    private fun onAudioBack(audioPath: String?) {
        if (audioPath == null) return
        // The player may still hold the previous clip, so it must be reset before a new source is
        // set.
        mp.reset()
        mp.setDataSource(audioPath)
        try {
            mp.prepare()
        } catch (e: IOException) {
            e.printStackTrace()
            ToastUtils.showShort("音频异常，请重新选择")
            return
        }
        // A clip shorter than minDuration is rejected with a toast, and `audio` and `duration` are
        // left unchanged.
        if (mp.duration < minDuration) {
            ToastUtils.showShort("最少${minDuration / 1000}秒")
            return
        }
        mp.start()
        duration = mp.duration.toLong()

        this.audio = audioPath
        // The length limits become fractions of the clip. For example, 1000 and 30000 ms on a
        // 60000 ms clip give 0.0167 and 0.5; on a clip shorter than 30 s the max fraction exceeds
        // 1.
        binding.cutMusic.setMinMax(
            minDuration * 1.0f / duration,
            maxDuration * 1.0f / duration,
        )
        // The first range starts at 0 and covers min(max, duration). A 60000 ms clip gets 0 to
        // 0.5, and a 20000 ms clip gets 0 to 1.
        binding.cutMusic.setStartOffsetAndEndOffset(
            0f,
            min(maxDuration, duration) * 1.0f / duration
        )
        binding.cutMusic.setDurationMs(duration)
        binding.cutMusic.invalidate()
        binding.playOrPause.setImageResource(R.mipmap.ai_generate_pause2)
        binding.addAudio.visibility = View.INVISIBLE
        binding.cutMusic.visibility = View.VISIBLE
        // The end label shows the clip's full length until the borders are moved.
        binding.trimEnd.text = TimeUtils.convertTime(duration)
        // Recomputes the price now that `duration` is known.
        refreshCommitEnabled()
    }


    private fun selectImage() {
        // The hint dialog appears only the first time. It opens the album on confirm, and the flag
        // is recorded as soon as the dialog is shown.
        if (Constants.showSelectFaceHintBefore())
            openAlbum()
        else {
            SelectFaceHintDialog.getInstance { this.openAlbum() }
                .show(supportFragmentManager, "selectFaceHint")
            Constants.confirmShowSelectFaceHint()

        }
    }

    private fun openAlbum() {
        val intent = Intent(this, SelectMediaActivity::class.java)
        intent.putExtra("mimeType", 3)
        intent.putExtra("needTrimImage", true)
        // The picked path comes back through imageReqLauncher into onImageReceive.
        imageReqLauncher.launch(intent)
    }

    private fun onImageReceive(imagePath: String) {
        // The size needs two positive entries; the first is passed on as width and the second as
        // height.
        val imageSize = ImageUtils.getSize(imagePath)
        if (imageSize == null || imageSize.size < 2
            || imageSize[0] <= 0 || imageSize[1] <= 0
        ) {
            ToastUtils.showShort("照片尺寸获取异常，请选择其他照片")
            return
        }
        // Loading stays visible while the io thread scales and checks the photo, and both callback
        // branches hide it. The preview decodes the original path, not the scaled copy.
        setLoading(true)
        asyncHandleImage(imagePath, imageSize, ContextSwitchCallback({
            binding.image.visibility = View.VISIBLE
            binding.image.setImageBitmap(BitmapFactory.decodeFile(imagePath))
            binding.addImage.visibility = View.GONE
            refreshCommitEnabled()
            setLoading(false)
        }, {
            ToastUtils.showShort(it)
            setLoading(false)
        }))
    }

    /**
     * 分辨率调整成宽或者高最大值满足条件
     *
     */
    private fun scaleBitmap(imagePath: String, width: Int, height: Int): Bitmap? {
        // The short side is capped at 1080 and the long side at 1920, the smaller ratio wins, and
        // the aspect ratio is kept. For example, 3000x4000 gives ratios 0.36 and 0.48, so 0.36 is
        // used and the result is 1080x1440.
        val min = min(width, height);
        val max = max(width, height);
        //竖屏/横屏 的中等尺寸 1080p
        var ratioMin = if (min > 1080) 1080f / min else 1f
        var ratioMax = if (max > 1920) 1920f / max else 1f

        val compressRatio = min(ratioMin, ratioMax)
        val finalWidth = width * compressRatio
        val finalHeight = height * compressRatio
        //修正为偶数
        val even = { raw: Float ->
            (raw.toInt() / 2) * 2
        }
        val source = ImageUtils.getBitmap(imagePath)
        return ImageUtils.scale(source, even(finalWidth), even(finalHeight))
    }

    /**
     * Runs on the io scheduler and calls exactly one of the callback methods from that thread.
     * `image` is assigned before onSuccess.
     */
    private fun asyncHandleImage(imagePath: String, size: IntArray, callback: ContextSwitchCallback) {

        //人像图片处理
        //1、缩放到恰当分辨率,
        //2、判断人脸数量是否为一个

        Schedulers.io().scheduleDirect {
            val bitmap = scaleBitmap(imagePath, size[0], size[1])
            if (bitmap == null) {
                callback.onError( "照片异常，请重新选择" )
                return@scheduleDirect
            }
            if (!getCountFace(bitmap)) {
                callback.onError( "上传一张单人正脸照片" )
                return@scheduleDirect
            }
            // The copy is saved next to the original under a timestamp name, so the picked file is
            // left untouched.
            val targetFilePath = File(File(imagePath).parent, "${System.currentTimeMillis()}.jpg").absolutePath
            ImageUtils.save(
                bitmap, targetFilePath,
                Bitmap.CompressFormat.JPEG
            )
            image = targetFilePath
            callback.onSuccess()
        }

    }


    /**
     * Turns MediaPipe's asynchronous callbacks into a blocking answer. The one-slot queue receives
     * a single result and take() waits for it, so this must be called off the main thread. The
     * result is true only for exactly one face whose first score is at least 0.8; a detector error
     * gives false.
     */
    private fun getCountFace(bitmap: Bitmap): Boolean {
        val arrayBlockingQueue = ArrayBlockingQueue<Boolean>(1)
        faceDetection.setResultListener { faceDetectionResult: FaceDetectionResult ->
            arrayBlockingQueue.put(
                faceDetectionResult.multiFaceDetections()
                    .size == 1 && faceDetectionResult.multiFaceDetections()[0].getScore(0) >= 0.8
            )
        }
        faceDetection.setErrorListener { _: String?, e: RuntimeException ->
            arrayBlockingQueue.put(false)
            e.printStackTrace()
        }
        faceDetection.send(bitmap)
        return arrayBlockingQueue.take()
    }

    /**
     * A missing audio clip shows a toast, while a missing image returns silently; the submit
     * button stays disabled until an image is set.
     */
    private fun submit() {

        val audioPath = this.audio
        if (audioPath == null) {
            ToastUtils.showShort("请先添加音频")
            return
        }
        val imagePath = this.image ?: return
        if (audioPath == null) return
        // When the balance is short, payment runs first and then routes to the VIP page. The flag
        // passed is false when payment passes and true when it fails, and the title falls back to
        // "AI生成".
        if (checkRemainEnough()) {
            realSubmit(audioPath, imagePath)
        } else {
            PaymentFactory.createVipLevel(
                1,
                ProxyFactory.getInstance()
                    .create(UserDataInterface::class.java).accountId,
                lifecycle
            )
                .pay2(object : PaymentCallback {
                    override fun onPassed() {
                        RouteHelper.toVip(
                            this@SelectMaterialActivity,
                            false,
                            intent.getStringExtra(ARG_STR_TITLE) ?: "AI生成"
                        )
                    }

                    override fun onFailed(code: Int, message: String?) {
                        RouteHelper.toVip(
                            this@SelectMaterialActivity,
                            true,
                            intent.getStringExtra(ARG_STR_TITLE) ?: "AI生成"
                        )
                    }
                })
        }


    }


    /**
     * The range is converted to ms from the offsets. For example, 0.1 to 0.4 on a 60000 ms clip
     * gives 6000 to 24000, which is 18000 ms.
     */
    private fun realSubmit(audio: String, image: String) {
        val originAudioFile = File(audio)
        val targetAudioFile = File(originAudioFile.parent, "${System.currentTimeMillis()}_trim.mp3")
        val trimFrom = duration * binding.cutMusic.startOffset
        val trimTo = duration * binding.cutMusic.endOffset
        val trimDuration = trimTo - trimFrom
        // There is 1 s of slack below minDuration: a 3000 ms minimum accepts 2000 ms or more, and
        // a 1000 ms minimum accepts any length.
        if (trimDuration < max(minDuration - 1000, 0L)) {
            ToastUtils.showShort("最少${minDuration / 1000}秒")
            return
        }
        // In the book app, a user who is not VIP is sent to the VIP page instead of submitting.
        if (ModuleAppUtil.isBookApp() && !VarioutBookProviderProxy.getInstance().isVip) {
            VarioutBookProviderProxy.getInstance().toVipPage(null)
            return
        }
        // Loading stays on through trimming, uploading and committing, and each failure path turns
        // it off.
        setLoadingDialog(true, "请稍后...")
        trimAudio(audio, targetAudioFile.absolutePath) {
            if (!it) {
                setLoading(false)
                ToastUtils.showShort("音频处理异常")
                return@trimAudio
            }
            uploadAudioAndImage(targetAudioFile.absolutePath, image)
        }

    }

    private fun uploadAudioAndImage(audio: String, image: String) {
        // Files are uploaded in the order audio, then image, and onSuccess reads the URLs by that
        // order.
        UploadUtils.uploadFiles(
            lifecycle,
            0,
            listOf(audio, image),
            ArrayList<String>(),
            object : UploadFileListCallback {
                override fun onFailed() {
                    ToastUtils.showShort("上传文件失败")
                    setLoading(false)
                }

                override fun onSuccess(urlList: List<String>) {
                    commitTask(urlList[0], urlList[1])
                }
            },
        )
    }

    private fun commitTask(audioUrl: String, imageUrl: String) {
        // A value of -1 means the price could not be computed. The book app then submits with 0;
        // otherwise the task is aborted.
        var conch = calConsume()
        if (conch == -1) {
            if (ModuleAppUtil.isBookApp()) {
                conch = 0
            } else {
                setLoading(false)
                ToastUtils.showShort("获取订单信息异常")
                return
            }
        }
        val needShake = binding.shakeSwitch.isChecked
        val define: MutableMap<String, String> = mutableMapOf(
            "image" to imageUrl,
            "audio" to audioUrl,
        )
        // When the shake switch is on, version v2 is added to the task definition.
        if (needShake) {
            define["version"] = "v2"
        }
        // On success, the returned id is stored under the task type, WaitActivity opens with that
        // same type, and this screen finishes.
        TaskUtils.commitTask(lifecycle, TaskRequestBean(
            "AI_SAD_TALKER",
            define,
            "",
            "67",
            conch.toString()
        ), {
            Constants.putProcessingTaskId("AI_SAD_TALKER", it)
            this.startActivity(
                Intent(this, WaitActivity::class.java).putExtra(
                    "type",
                    "AI_SAD_TALKER"
                )
            )
            setLoading(false)
            finish()
        }, {
            setLoading(false)
        })
        // The switch state is saved as soon as the commit starts, whatever the outcome.
        Constants.setTalkManShakeEnable(binding.shakeSwitch.isChecked)
    }


    private fun trimAudio(srcAudioPath: String, desAudioPath: String, callback: (success: Boolean) -> Unit) {
        // FFmpeg's -ss and -t options take seconds, so the ms values are divided by 1000. For
        // example, 0.1 to 0.4 on 60000 ms gives -ss 6.0 -t 18.0. The offsets are read on the main
        // thread before scheduling.
        val trimFrom = duration * binding.cutMusic.startOffset / 1000
        val trimTo = duration * binding.cutMusic.endOffset / 1000
        Schedulers.io().scheduleDirect {
            val cmd = arrayOf(
                "-i",
                srcAudioPath,
                "-ss",
                "$trimFrom",
                "-t",
                "${trimTo - trimFrom}",
                "-b:a",
                "128k",
                "-y",
                desAudioPath
            )
            // An exit code of 0 counts as success, and the result is handed back on the main
            // thread.
            val result = FFmpeg.execute(cmd)
            AndroidSchedulers.mainThread().scheduleDirect { callback.invoke(result == 0) }
        }

    }


    /**
     * Once the balance arrives, it refreshes the price and starts the monitor loop.
     */
    private fun requestRemain() {
        Http.create(PayInterface::class.java, lifecycle).currency
            .subscribe(object : MainObjSubscriber<ResponseCurrency>() {
                override fun onResult(`val`: ResponseCurrency) {
                    remain = `val`.totalConch
                    refreshPrice()
                    startMonitorPlayer()
                }
            })
    }

    /**
     * Enabling depends only on the image; a missing audio clip is caught in submit.
     */
    private fun refreshCommitEnabled() {
        binding.submit.isEnabled = image != null
        refreshPrice()
    }

    private fun refreshPrice() {
        // Nothing is shown until the balance is known.
        if (remain == -1) return
        val conchCount = calConsume()
        if (conchCount == -1) return
        var desc: String
        // Mode 2 shows the balance together with the cost of the selected range; other modes show
        // only a fixed cost.
        if (intent.getIntExtra(ARG_INT_PAY_MODE, 2) == 2) {
            desc = String.format(
                Locale.getDefault(),
                "您拥有%d美贝，此片段需消耗%d美贝",
                remain,
                conchCount
            )
            binding.description.text = desc
        } else {
            desc = String.format(
                Locale.getDefault(),
                "此功能需消耗%d美贝",
                conchCount
            )
            binding.description.text = desc
        }

        // The button asks the user to buy only when both files are chosen and the balance is
        // short. For example, a balance of 5 against a cost of 8 shows "还差3美贝，去购买".
        if (remain >= conchCount || audio == null || image == null) {
            binding.submit.text = "立即合成"
        } else {

            binding.submit.text = String.format(Locale.getDefault(), "还差%d美贝，去购买", conchCount - remain)
        }
    }

    private fun checkRemainEnough(): Boolean {
        // The book app always passes this check.
        if (ModuleAppUtil.isBookApp()) return true
        val conchCount = calConsume()
        if (conchCount == -1) return false
        return remain >= conchCount
    }

    /**
     * Returns -1 when any pricing extra or the balance is unknown. In mode 2, the price is
     * multiplied by ceil(seconds / unitLength), with the quotient first rounded to one decimal.
     * For example, 25 s at unitLength 10 and price 2 gives 2.5, then 3 units, then 6; 20.4 s gives
     * 2.04, which rounds to 2.0, so 2 units. Other modes return the unit price unchanged.
     */
    private fun calConsume(): Int {
        var unitPrice = intent.getIntExtra(ARG_INT_UNIT_PRICE, -1)
        val unitLength = intent.getIntExtra(ARG_INT_UNIT_LENGTH, -1)
        val mode = intent.getIntExtra(ARG_INT_PAY_MODE, 2)
        if (unitPrice == -1 || unitLength == -1 || remain == -1) {
            return -1
        }

        if (mode == 2) {
            val common = String.format(
                Locale.US,
                "%.1f",
                (binding.cutMusic.endOffset - binding.cutMusic.startOffset) * duration / 1000 / unitLength
            )
            unitPrice *= ceil(common.toFloat()).toInt()
        }


        return unitPrice
    }

    private fun showPriceHint() {
        // The hint needs the title, unit price and unit length; without any of them the text is
        // left as is.
        val title = intent.getStringExtra(ARG_STR_TITLE) ?: return
        val unitPrice = intent.getIntExtra(ARG_INT_UNIT_PRICE, -1)
        val unitLength = intent.getIntExtra(ARG_INT_UNIT_LENGTH, -1)
        val mode = intent.getIntExtra(ARG_INT_PAY_MODE, 2)
        if (unitPrice == -1 || unitLength == -1) return
        if (mode == 2) {
            binding.priceHint.text = String.format(
                Locale.getDefault(),
                "%s功能每%d秒%d个美贝，不足%d秒按%d秒收费，向上取整",
                title,
                unitLength,
                unitPrice,
                unitLength,
                unitLength
            )
        } else {
            binding.priceHint.text = ""
        }
    }

    override fun onPause() {
        super.onPause()
        // This flag stops startMonitorPlayer from posting its next tick.
        isPause = true
        mp.pause()
        binding.playOrPause.setImageResource(R.mipmap.ai_generate_play2)
    }

    override fun onResume() {
        super.onResume()
        isPause = false
        // The book app has no balance request, so the monitor starts here. Otherwise it starts
        // after requestRemain gets its answer.
        if (ModuleAppUtil.isBookApp()) {
            startMonitorPlayer()
        } else {
            requestRemain()
        }

    }

    override fun onDestroy() {
        // A pending monitor tick skips the player once duration is 0.
        duration = 0L
        mp.release()
        super.onDestroy()
    }

    /**
     * While the screen is not paused, this runs every 33 ms and stops and rewinds the player once
     * it passes the range end. For example, with a range of 6000 to 24000, a position of 24010
     * pauses playback and seeks to 6000.
     */
    private fun startMonitorPlayer() {
        if (duration != 0L) {
            val startOffset = duration * binding.cutMusic.startOffset
            val endOffset = duration * binding.cutMusic.endOffset
            if (mp.currentPosition >= endOffset) {
                mp.pause()
                mp.seekTo(startOffset.toInt())
                binding.playOrPause.setImageResource(R.mipmap.ai_generate_play2)
            }
        }
        if (!isPause) {
            binding.root.postDelayed({ this.startMonitorPlayer() }, 33)
        }
    }
}
