/*
 * Plays one video in an endless loop on a screen that also shows a title, a back button and a make
 * button, with all five values read from string arguments. The player view is sized to the w:h
 * ratio from those arguments, or to a square. The ExoPlayer built in playVideo is stored only on
 * the binding's player view. The pause, resume and destroy callbacks reach it through that view.
 */
package com.ralberel.variousbook.main.ui

import android.net.Uri
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralberel.variousbook.common.bean.MakeType
import com.ralberel.variousbook.common.ui.BaseActivity
import com.ralberel.variousbook.main.R
import com.ralberel.variousbook.main.binding.BaseVideoCardBinding
import com.ralberel.variousbook.main.vm.MainViewModel
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.brareto.architecture.extens.setOnThrottledClick
import com.brareto.architecture.extens.stringArg
import com.brareto.utils_standard.util.ToastUtils

class HotActivity : BaseActivity<BaseVideoCardBinding>() {
    private val viewModel: MainViewModel by viewModels()
    private val url: String? by stringArg()
    private val title: String? by stringArg()
    private val params: String? by stringArg()
    private val w: String? by stringArg()
    private val h: String? by stringArg()
    override fun getLayoutId(): Int {
        return R.layout.main_activity_hot
    }

    override fun initData() {
        playVideo(url ?: "")
    }

    override fun initView() {
        // finish() does not return from this method, so the listeners, title and ratio below are
        // still set when url is missing.
        if (url == null) {
            ToastUtils.showShort("数据错误")
            finish()
        }
        binding.ivBack.setOnThrottledClick {
            finish()
        }
        binding.tvMake.setOnThrottledClick {
            // With no params the click does nothing; otherwise the string is parsed into a
            // MakeType and handed to the view model along with this activity.
            params?.let {
                val type = MakeType.parseEnterParams(it)
                viewModel.jumpTo(type, this@HotActivity)
            }
        }
        binding.tvTitle.text = title
        val lp = binding.player.layoutParams as ConstraintLayout.LayoutParams
        // -1 stays when an argument is absent or not an integer. For example, w="720" and h="1280"
        // give "720:1280", while w="abc" gives "1:1".
        var width = -1
        var height = -1
        try {
            width = w?.toInt() ?: -1
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            height = h?.toInt() ?: -1
        } catch (e: Exception) {
            e.printStackTrace()
        }
        lp.dimensionRatio = if (width > 0 && height > 0) {
            "$width:$height"
        } else {
            "1:1"
        }
    }

    private fun playVideo(uri: String) {
        val video = Uri.parse(uri)
        val factory = DefaultDataSourceFactory(this)
        /*
            SimpleExoPlayer类用于实现音视频控制
         */
        val player = SimpleExoPlayer.Builder(this)
            .setMediaSourceFactory(DefaultMediaSourceFactory(factory))
            .build()

        /*
            构建数据源，并装载数据
         */
        val source =
            ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(video))
        // Wrapping the source in LoopingMediaSource restarts the clip each time it ends.
        player.setMediaSource(LoopingMediaSource(source))
        /*
            设置播放器准备完成自动播放
         */
        player.playWhenReady = true
        /*
            准备好播放器
         */
        player.prepare()
        // Until this runs, the view's player is null, so the safe calls in the lifecycle methods
        // do nothing.
        binding.player.player = player
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.player.player?.release()
    }

    override fun onPause() {
        super.onPause()
        binding.player.player?.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.player.player?.play()
    }
}
