/*
 * Screen that takes one audio clip, either passed in under the "filePath" extra or picked and
 * trimmed in a music dialog, and splits it into a vocal track and a background track through a
 * remote service. Three AudioPlayer instances hold the original, vocal and background files, and
 * changePlayOne and pauseAllPlayer stop the other players so overlapping playback is avoided. An
 * extraction first fetches a token from the app's own API. It then posts the whole file as Base64
 * with the chosen stem, decodes the Base64 reply into a cache file and displays it through
 * showResult. Each result can be saved as MP3 or MP4, and every new result rewrites the activity
 * result with both track paths.
 */
package com.brareto.ai_generate.ui.voice_split

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.util.Base64
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.meicam.sdk.NvsWaveformView
import com.brareto.ai_generate.R
import com.brareto.ai_generate.bean.BytedanceVoiceRequest
import com.brareto.ai_generate.bean.ResponseBytedanceVoice
import com.brareto.ai_generate.bean.ResponseVoiceSplitToken
import com.brareto.ai_generate.bean.VoiceSplitRequest
import com.brareto.ai_generate.bean.VoiceSplitRequestExtra
import com.brareto.ai_generate.databinding.AiGenerateActVoiceSplitBinding
import com.brareto.ai_generate.net.AiGenerateInterface
import com.brareto.ai_generate.net.BytedanceInterface
import com.brareto.ai_generate.ui.BaseActivity
import com.brareto.ai_generate.ui.ConchPayDialog
import com.brareto.ai_generate.utils.FileManager
import com.brareto.ai_generate.utils.MediaUtils
import com.brareto.ai_generate.utils.PayUtils
import com.brareto.ai_generate.utils.TimeUtils
import com.brareto.architecture.base.setLoading
import com.brareto.architecture.extens.setOnThrottledClick
import com.brareto.architecture.extens.setThrottledClick
import com.brareto.network.Http
import com.brareto.network.exception.NetworkException
import com.brareto.network.optional.FormParams
import com.brareto.network.template.result.MainBaseResult
import com.brareto.network.template.result.MainDataSubscriber
import com.brareto.network.template.result.MainRawSubscriber
import com.brareto.pay.net.PayInterface
import com.brareto.select_music_cut.MusicCutter
import com.brareto.simple_music_selector.dialog.CutMusicDialog
import com.brareto.ui.dialog.MessageDialogFragment
import com.brareto.utils_standard.util.FileCopyUtil
import com.brareto.utils_standard.util.ToastUtils
import io.reactivex.observers.DisposableObserver
import java.io.File

@Route(path = "/voiceSplit/entrance")
class VoiceSplitActivity : BaseActivity<AiGenerateActVoiceSplitBinding>() {

    companion object {
        private const val PAY_ID = "72"
        /**
         * Duration bounds, compared in whatever unit MediaUtils.getMediaDuration returns. Both
         * limits are inclusive, so a clip of exactly 5000 or 301000 passes, while 4999 or 301001
         * is rejected.
         */
        private const val MIN_DURATION = 5000L
        private const val MAX_DURATION = 301000L

        /** Confirmed leave dialog (VoiceSplitDialogListener). */
        @JvmStatic
        fun closeActivity(activity: VoiceSplitActivity) = activity.finish()
    }

    /**
     * One player per track, each wired to its own play icon and time label in initView. A player's
     * file path also records whether that track exists yet: it is null until setFilePath runs.
     */
    private val originAudioPlayer = AudioPlayer()
    private val humanAudioPlayer = AudioPlayer()
    private val backgroundAudioPlayer = AudioPlayer()
    /**
     * Save path for the vocal MP3, built from the clock on first access and then fixed, so later
     * saves of this track reuse the same file name in the music directory.
     */
    private val humanSavePath by lazy {
        File(
            FileManager.getMusicNewDirectory(),
            "${System.currentTimeMillis()}.mp3"
        ).absolutePath
    }
    private val backgroundSavePath by lazy {
        File(
            FileManager.getMusicNewDirectory(),
            "${System.currentTimeMillis()}.mp3"
        ).absolutePath
    }

    override fun getLayoutId(): Int {
        return R.layout.ai_generate_act_voice_split
    }

    override fun initData() {
        super.initData()
        // The extra is optional. When it is absent, nothing is loaded and the user adds audio
        // through addAudioLayout. A clip outside the bounds closes the screen at once rather than
        // leaving it empty.
        intent.getStringExtra("filePath")?.let {
            val duration = MediaUtils.getMediaDuration(it)
            if (duration < MIN_DURATION) {
                ToastUtils.showShort("请选择不小于5秒的音频")
                finish()
                return
            }

            if (duration > MAX_DURATION) {
                ToastUtils.showShort("目前不支持大于5分钟的音频")
                finish()
                return
            }

            selectedAudio(it)
        }
    }

    override fun initView() {
        // Player views are attached here, before any click handler can call changePlayOne, because
        // the players update these icons and labels.
        originAudioPlayer.playIcon = binding.playOrPause
        originAudioPlayer.playTime = binding.playTime
        humanAudioPlayer.playIcon = binding.humanVoicePlayOrPause
        humanAudioPlayer.playTime = binding.humanVoicePlayTime
        backgroundAudioPlayer.playIcon = binding.backgroundPlayOrPause
        backgroundAudioPlayer.playTime = binding.backgroundPlayTime
        setWaveformViewProperty(binding.originAudio)
        setWaveformViewProperty(binding.humanAudio)
        setWaveformViewProperty(binding.backgroundAudio)
        binding.back.setThrottledClick {
            onBackPressed()
        }
        binding.addAudioLayout.setThrottledClick {
            selectAudio()
        }
        binding.playOrPause.setThrottledClick {
            changePlayOne(originAudioPlayer)
        }
        binding.humanVoicePlayOrPause.setThrottledClick {
            changePlayOne(humanAudioPlayer)
        }
        binding.backgroundPlayOrPause.setThrottledClick {
            changePlayOne(backgroundAudioPlayer)
        }
        // The extract buttons stay inert until selectedAudio enables them. showResult disables
        // each button only after its track arrives, so a failed request can be retried but a
        // delivered stem is not requested again.
        binding.extraHumanVoice.setOnThrottledClick {
            requestExtraHumanVoice()
        }
        binding.extraBackgroundVoice.setOnThrottledClick {
            requestExtraBackgroundVoice()
        }
        // Saving acts only when the track has a file. An MP3 save targets the lazy path above,
        // while an MP4 save drives the loading overlay through its isSaving callback.
        binding.saveHumanVoiceMP3.setThrottledClick {
            humanAudioPlayer.getFilePath()?.let {
                VoiceSplitSaveHelper.saveMp3File(this, it, humanSavePath)
            }
        }
        binding.saveHumanVoiceMP4.setThrottledClick {
            humanAudioPlayer.getFilePath()?.let {
                VoiceSplitSaveHelper.saveMp4File(this, it) { isSaving ->
                    setLoading(isSaving)
                }
            }
        }
        binding.saveBackgroundMP3.setThrottledClick {
            backgroundAudioPlayer.getFilePath()?.let {
                VoiceSplitSaveHelper.saveMp3File(this, it, backgroundSavePath)
            }
        }
        binding.saveBackgroundMP4.setThrottledClick {
            backgroundAudioPlayer.getFilePath()?.let {
                VoiceSplitSaveHelper.saveMp4File(this, it) { isSaving ->
                    setLoading(isSaving)
                }
            }
        }
    }

    private fun selectAudio() {
        // Only one source clip is accepted per screen. Once the original player has a file,
        // tapping the add area does nothing.
        if (originAudioPlayer.getFilePath() != null) {
            return
        }
        CutMusicDialog.CutMusicBuilder()
            .setMinTrim(MIN_DURATION)
            .setListener(object : MusicCutter(this, this) {
                override fun onCutError(exception: Exception?) {

                }

                override fun onMusicCut(
                    start: Long,
                    end: Long,
                    volume: Float,
                    musicTitle: String?,
                    musicPath: String?,
                    newPath: String?
                ) {
                    if (newPath == null) {
                        return
                    }
                    // The trimmed result is checked again because the dialog enforces only a
                    // minimum trim. A selection outside the bounds is dropped with a toast, and
                    // the screen stays empty.
                    val duration = MediaUtils.getMediaDuration(newPath)
                    if (duration < MIN_DURATION) {
                        ToastUtils.showShort("请选择不小于5秒的音频")
                        return
                    }

                    if (duration > MAX_DURATION) {
                        ToastUtils.showShort("目前不支持大于5分钟的音频")
                        return
                    }
                    selectedAudio(newPath)
                    // A freshly picked clip starts playing at once, and the other players are
                    // paused.
                    changePlayOne(originAudioPlayer)
                }
            })
            .build()
            .show(supportFragmentManager)
    }

    /**
     * Loads the clip into the original player and its waveform, swaps the placeholder for the
     * waveform, shows the total duration as the end time, and enables both extract buttons.
     */
    private fun selectedAudio(filePath: String) {
        originAudioPlayer.setFilePath(filePath)
        binding.originAudio.setAudioFilePath(filePath)
        binding.addAudio.visibility = View.INVISIBLE
        binding.originAudio.visibility = View.VISIBLE
        binding.trimEnd.text =
            TimeUtils.convertTime(MediaUtils.getMediaDuration(filePath))
        binding.extraHumanVoice.isEnabled = true
        binding.extraBackgroundVoice.isEnabled = true
    }

    private fun requestExtraHumanVoice() {
        requestVoiceSplit(true)
    }

    private fun requestExtraBackgroundVoice() {
        requestVoiceSplit(false)
    }

    /**
     * Fetches the separation token from the app's backend and passes it to callback. On a network
     * error it clears the loading overlay that requestVoiceSplit turned on, then defers to the
     * default error handling.
     */
    private fun requestToken(callback: (String) -> Unit) {
        Http.create(AiGenerateInterface::class.java, lifecycle)
            .getVoiceSplitToken()
            .subscribe(object : MainDataSubscriber<ResponseVoiceSplitToken>() {
                override fun onResult(t: ResponseVoiceSplitToken) {
                    t.token?.let {
                        callback.invoke(it)
                    }
                }

                override fun handleException(exp: NetworkException): Boolean {
                    setLoading(false)
                    return super.handleException(exp)
                }
            })
    }

    private fun requestVoiceSplit(isHuman: Boolean) {
        val filePath = originAudioPlayer.getFilePath() ?: run {
            ToastUtils.showShort("请先选择音频")
            return
        }
        // Players are paused so playback does not continue during the wait. The overlay stays up
        // until onError or onComplete of the split call.
        pauseAllPlayer()
        setLoading(true)
        // The whole file is read and encoded inside the click handler, before the token request,
        // so the bytes are ready when the token arrives. Longer clips produce a proportionally
        // larger string.
        val base64 = Base64.encodeToString(FileCopyUtil.readBytes(filePath), Base64.DEFAULT)
        requestToken {
            val requestExtra = VoiceSplitRequestExtra("mp3")
            // stems chooses which track the service returns: vocals when isHuman is true,
            // accompaniment otherwise. One call yields one track, so getting both takes two
            // separate calls, each with its own token.
            val stems = if (isHuman) {
                "2track_vocal"
            } else {
                "2track_acc"
            }
            val request = VoiceSplitRequest(stems)
            request.extra = requestExtra
            // The separation options travel as a JSON string inside the Bytedance request, next to
            // the token, the operation name and the Base64 audio.
            val json = Gson().toJson(request)
            val bytedanceRequest = BytedanceVoiceRequest(it, "MusicSourceSeparate", base64, json)
            val params = FormParams()
            params.setBody(bytedanceRequest)
            Http.create(BytedanceInterface::class.java, lifecycle)
                .voiceSplit(params)
                .subscribe(object : DisposableObserver<ResponseBytedanceVoice>() {
                    override fun onNext(t: ResponseBytedanceVoice) {
                        val status = t.status_code

                        // 20000000 marks a successful separation
                        if (status == 20000000) {
                            if (t.data == null) {
                                ToastUtils.showShort("数据异常")
                                return
                            }
                            // Output goes to a fixed name per track in the temp cache, so a later
                            // result for the same track overwrites the earlier file.
                            val fileName = if (isHuman) {
                                "human"
                            } else {
                                "background"
                            }
                            val file = File(FileManager.getTempCacheDir(), "$fileName.mp3")
                            FileCopyUtil.writeBytes(file, Base64.decode(t.data, Base64.DEFAULT), true)
                            showResult(isHuman, file)
                        } else {
                            // Any other status shows the service's status text, and onComplete
                            // still clears the overlay.
                            ToastUtils.showShort(t.status_text)
                        }
                    }

                    // Transport or parsing failures land here instead of onComplete, so the
                    // overlay must be cleared here too.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        ToastUtils.showShort("服务异常")
                        setLoading(false)
                    }

                    override fun onComplete() {
                        setLoading(false)
                    }

                })
        }
    }

    /**
     * Shows the decoded track in its player, waveform and layout along with its duration, and
     * disables its extract button. The activity result is rebuilt on each call with both paths, so
     * after only a vocal extraction backgroundPath is null.
     */
    fun showResult(isHuman: Boolean, file: File) {
        if (isHuman) {
            binding.extraHumanVoice.isEnabled = false
            humanAudioPlayer.setFilePath(file.absolutePath)
            binding.humanVoiceTrimEnd.text =
                TimeUtils.convertTime(MediaUtils.getMediaDuration(file.absolutePath))
            binding.humanVoiceLayout.visibility = View.VISIBLE
            binding.humanAudio.setAudioFilePath(file.absolutePath)
        } else {
            binding.extraBackgroundVoice.isEnabled = false
            backgroundAudioPlayer.setFilePath(file.absolutePath)
            binding.backgroundTrimEnd.text =
                TimeUtils.convertTime(MediaUtils.getMediaDuration(file.absolutePath))
            binding.backgroundVoiceLayout.visibility = View.VISIBLE
            binding.backgroundAudio.setAudioFilePath(file.absolutePath)
        }
        val returnIntent = Intent()
        returnIntent.putExtra("humanAudioPath", humanAudioPlayer.getFilePath())
        returnIntent.putExtra("backgroundPath", backgroundAudioPlayer.getFilePath())
        setResult(Activity.RESULT_OK, returnIntent)
    }

    private fun checkPay(duration: Long, callback: () -> Unit) {
        setLoading(true)
        val lifecycle = lifecycle
        PayUtils.checkFunPrice(PAY_ID, lifecycle) {
            setLoading(false)
            if (it == null) {
                return@checkFunPrice
            }
            val money = PayUtils.calPrice(duration, it.unitLength, it.unitPrice)
            val execContent = "人声分离按每${it.unitLength}秒收费${it.unitPrice}美贝，" +
                "不足${it.unitLength}秒部分按${it.unitLength}秒收取，向上取整"
            ConchPayDialog.getInstance(money, execContent) {
                Http.create(PayInterface::class.java, lifecycle)
                    .payCoin(7, money, PAY_ID)
                    .subscribe(object : MainRawSubscriber<MainBaseResult>() {
                        override fun onResult(result: MainBaseResult) {
                            callback.invoke()
                        }
                    })
            }.show(supportFragmentManager)
        }
    }

    /**
     * Called before a split request and from onPause, so no track keeps playing behind the loading
     * overlay or while the screen is in the background.
     */
    private fun pauseAllPlayer() {
        originAudioPlayer.pause()
        humanAudioPlayer.pause()
        backgroundAudioPlayer.pause()
    }

    /**
     * Pauses the two players other than player, so at most one plays. player itself is toggled, so
     * tapping the same button again pauses it.
     */
    private fun changePlayOne(player: AudioPlayer) {
        if (player != originAudioPlayer) {
            originAudioPlayer.pause()
        }
        if (player != humanAudioPlayer) {
            humanAudioPlayer.pause()
        }
        if (player != backgroundAudioPlayer) {
            backgroundAudioPlayer.pause()
        }
        player.changePlayOrPause()
    }

    /**
     * Applies the same style to all three waveform views: single channel, white background and the
     * theme colour.
     */
    private fun setWaveformViewProperty(waveformView: NvsWaveformView) {
        waveformView.setSingleChannelMode(true)
        waveformView.setBackgroundColor(Color.WHITE)
        waveformView.setWaveformColor(getColor(R.color.ai_theme_primary_color))
    }

    override fun onPause() {
        super.onPause()
        pauseAllPlayer()
    }

    /**
     * Players are released only here, so they stay usable across pause and resume.
     */
    override fun onDestroy() {
        super.onDestroy()
        originAudioPlayer.release()
        humanAudioPlayer.release()
        backgroundAudioPlayer.release()
    }

    override fun onBackPressed() {
        // Leaving while any extracted track is visible asks for confirmation first. When no result
        // is shown, the screen closes directly.
        if (binding.humanVoiceLayout.visibility == View.VISIBLE
            || binding.backgroundVoiceLayout.visibility == View.VISIBLE
        ) {
            MessageDialogFragment.newMessageDialog(
                "退出不保留当前已生成的音频，建议先将音频保存后退出"
            ).setTitle("温馨提示")
                .showWithListener(supportFragmentManager, VoiceSplitDialogListener(this))
        } else {
            finish()
        }
    }
}
