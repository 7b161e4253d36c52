/*
 * Plays the audio file whose path arrives as a string argument, and lets a VIP user save it as
 * audio or have SaveViewModel build a video from it; other users are sent to the account
 * provider's VIP page instead. One MediaPlayer is created in initView and prepared asynchronously,
 * and its prepared listener stores the duration that both the progress timer and the video export
 * use. Tapping play starts a coroutine in the view model's scope that refreshes the elapsed time
 * and seek bar, and every pause, stop or completion cancels that coroutine. onPause pauses a
 * playing player, and onDestroy stops and releases it.
 */
package com.ralberel.variousbook.main.ui

import android.content.Intent
import android.media.MediaPlayer
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import com.afollestad.materialdialogs.MaterialDialog
import com.ralberel.variousbook.common.UserDataStore
import com.ralberel.variousbook.common.dialog.DoubleDialog
import com.ralberel.variousbook.common.provider.account.AccountProvider
import com.ralberel.variousbook.common.ui.BaseActivity
import com.ralberel.variousbook.main.R
import com.ralberel.variousbook.main.binding.AudioBaseBinding
import com.ralberel.variousbook.main.vm.SaveViewModel
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.setThrottledClick
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.provider.ProviderRegistry
import com.brareto.utils_standard.util.ToastUtils
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SaveAudioActivity : BaseActivity<AudioBaseBinding>() {
    /**
     * Read from the launch intent's string argument; when it is null, initView shows a toast and
     * finishes before any player is built.
     */
    private val path: String? by stringArg()

    private val viewModel: SaveViewModel by viewModels()

    private lateinit var mMediaPlayer: MediaPlayer

    /**
     * Stays -1 until the prepared listener sets it, in milliseconds; the video button passes it to
     * createVideoAndSave as is, so a tap before preparation sends -1.
     */
    private var duration = -1

    /**
     * Holds at most one running job, because startTimer always cancels the previous one before
     * launching.
     */
    private var timerJob: Job? = null

    override fun getLayoutId(): Int {
        return R.layout.main_activity_save_voice
    }

    override fun initView() {
        // This check has to run before the MediaPlayer setup below, which needs the path for
        // setDataSource.
        if(path == null) {
            ToastUtils.showShort("数据错误")
            finish()
            return
        }
        attachBaseVMEvent(viewModel)
        binding.ivBack.setThrottledClick {
            finish()
        }
        binding.tvSaveAudio.setThrottledClick {
            path?.let {
                val activity =  this
                // VIP status is checked again on each tap, so a user who upgrades and comes back
                // can save without reopening the screen.
                if(!UserDataStore.isVipActive())
                    checkAccountProvider.toVipPage()
                else
                    viewModel.checkSave(activity = activity, owner = activity, path = it) {
                        //保存成功弹窗提醒规则文件位置
                        val parentDir = File(path).parent
                        // The dialog names the directory that holds the source path, so /a/b/c.mp3
                        // is reported as /a/b.
                        MaterialDialog.Builder(this)
                            .title("温馨提示")
                            .content("合成的音频文件已保存到$parentDir，您可以到本地音乐列表进行查看")
                            .positiveText("确定")
                            .build()
                            .show()
                    }
            }
        }
        binding.tvSaveVideo.setThrottledClick {
            if(!UserDataStore.isVipActive())
                checkAccountProvider.toVipPage()
            else
                path?.let {
                    viewModel.createVideoAndSave(this, it, duration.toLong())
                }
        }
        binding.ivPlay.setThrottledClick {
            // The selected state is set only by updatePlayButton, so it tracks whether this screen
            // last started or paused playback.
            if (it.isSelected)
                pausePlayback()
            else
                startPlayback()
        }
        binding.tvBackFirst.setThrottledClick {
            showExitDialog()

        }
        // The player is lateinit and only created here, which is why onPause and onDestroy check
        // isInitialized after an early finish.
        mMediaPlayer = MediaPlayer()
        mMediaPlayer.setDataSource(path)
        mMediaPlayer.setOnCompletionListener { mp: MediaPlayer? ->
            resetPlaybackState()
        }
        mMediaPlayer.setOnPreparedListener { mp: MediaPlayer? ->
            duration = mMediaPlayer.duration
            // Duration is in milliseconds, so 125000 becomes formatTime(125), which gives "02:05".
            binding.tvTimeEnd.text = formatTime(duration/1000)
        }
        mMediaPlayer.setOnSeekCompleteListener {
            binding.tvTimeStart.text = formatTime(mMediaPlayer.currentPosition/1000)
        }
        // Preparation is asynchronous, so the end-time label and duration stay unset until the
        // prepared listener fires.
        mMediaPlayer.prepareAsync()
        binding.tvTimeStart.text = "00:00"

    }

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::mMediaPlayer.isInitialized) {
            stopPlayback()
            mMediaPlayer.release()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing here also cancels the timer, so the progress loop stops while the screen is in
        // the background.
        if (::mMediaPlayer.isInitialized && mMediaPlayer.isPlaying) {
            pausePlayback()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Only minutes and seconds are shown: 59 gives "00:59", 3725 gives minute 62, hour 1,
     * remainMinute 2, remainSecond 5, and so "02:05". More than 99 hours returns the fixed
     * "59:59", and zero or negative input gives "00:00".
     */
    private fun formatTime(second: Int):String {
        if(second <= 0)
            return "00:00"
        else {
            val minute = second / 60
            //分钟小于1小时
            if (minute < 60) {
                val remainSecond = second % 60
                return "${getTwoDigitsText(minute)}:${getTwoDigitsText(remainSecond)}"
            } else {
                var hour = minute / 60
                if (hour > 99)
                    return "59:59"
                val remainMinute = minute % 60
                val remainSecond = second - hour * 3600 - remainMinute * 60
                return "${getTwoDigitsText(remainMinute)}:${getTwoDigitsText(remainSecond)}"
            }
        }
    }

    /**
     * Pads 0 to 9 with a leading zero, so 7 gives "07"; values of 10 or more, and negatives, are
     * returned unchanged.
     */
    private fun getTwoDigitsText(second: Int):String {
        return if (second in 0..9) {
            "0$second"
        } else "$second"
    }

    private fun startPlayback() {
            mMediaPlayer.start()
            startTimer()
            updatePlayButton(true)
        }

    private fun pausePlayback() {
        mMediaPlayer.pause()
        cancelTimer()
        updatePlayButton(false)
    }

    private fun stopPlayback() {
        // stop() is called only on a playing player, but the button and timer are reset either
        // way.
        if (mMediaPlayer.isPlaying) {
            mMediaPlayer.stop()
        }
        updatePlayButton(false)
        cancelTimer()
    }

    private fun resetPlaybackState() {
        updatePlayButton(false)
        cancelTimer()
        // On completion the seek bar and elapsed time go back to zero so the next play starts from
        // a clean display.
        binding.seekBar.progress = 0
        binding.tvTimeStart.text = formatTime(0)
    }

    private fun updatePlayButton(isPlaying: Boolean) {
        // Shows the pause icon while playing and the play icon otherwise.
        binding.apply {
            ivPlay.isSelected = isPlaying
            ivPlay.setImageResource(if(isPlaying) com.ralberel.variousbook.common.R.drawable.common_video_player_pause_icon else com.ralberel.variousbook.common.R.drawable.common_video_player_start_icon)
        }
    }

    private fun startTimer() {
        cancelTimer()
        // viewModelScope runs on the main dispatcher, so the views can be updated directly, every
        // 50 ms.
        timerJob = viewModel.viewModelScope.launch {
            while(isActive) {
                binding.tvTimeStart.text = formatTime(mMediaPlayer.currentPosition/1000)
                //当前播放进度
                binding.seekBar.progress =
                    100 * mMediaPlayer.currentPosition / duration
                delay(50)
            }
        }
    }

    private fun cancelTimer() {
        timerJob?.let {
            it.cancel()
            // Clearing the field makes a repeated cancel a no-op.
            timerJob = null
        }
    }

    // Looks up the registered account provider, creating and initialising it on first use.
    private val checkAccountProvider: AccountProvider
        get() {
            // Locking the registry means two first lookups at the same time create only one
            // instance; the new instance is cached before init is called on it.
            val provider = synchronized(ProviderRegistry) {
                var instance = ProviderRegistry.providerInstances[AccountProvider::class.java] as? AccountProvider
                if (instance == null) {
                    val providerClass = ProviderRegistry.providerClasses[AccountProvider::class.java]
                    if (providerClass != null) {
                        instance = try {
                            val created = providerClass.newInstance() as AccountProvider
                            ProviderRegistry.providerInstances[AccountProvider::class.java] = created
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
                instance
            }
            // Throws when no class is registered for AccountProvider or when creating it failed,
            // since every failure above yields null.
            return provider
                ?: throw NullPointerException("not found provider impl : " + AccountProvider::class.java.simpleName + " , please check @Provider")
        }

    private fun showExitDialog(){
        // Confirming starts MainActivity, and cancelling does nothing.
        val dialog: DoubleDialog = DoubleDialog.newInstance("提示","退出此次创作，回到功能首页", "确定", "取消")
        dialog.setClickListener(object : DoubleDialog.ClickCallback {
            override fun onOk() {
                val intent = Intent(this@SaveAudioActivity, MainActivity::class.java)
                startActivity(intent)
            }

            override fun cancel() {}
        })
        val fm = supportFragmentManager
        val tag = dialog.javaClass.simpleName
        val fragment = fm.findFragmentByTag(tag)
        // If a DoubleDialog with this tag is already attached, no second one is added, so repeated
        // taps show one dialog.
        if (fragment != null && fragment is DoubleDialog) {
            // dialog already added
        } else {
            fm.beginTransaction()
                .setCustomAnimations(
                    com.ralberel.variousbook.common.R.anim.common_anim_translate_bottom_in,
                    com.ralberel.variousbook.common.R.anim.common_anim_translate_bottom_out
                )
                .add(dialog, dialog.javaClass.simpleName)
                .commit()
        }
    }
}
