/*
 * Plays a looping preview of the video named by the `path` argument and lets the user save it or
 * share it to QQ, WeChat, WeChat Moments or a general share target. Each share button sets a
 * SaveMode on SaveViewModel, then either calls checkSave or, if a saved path is already cached,
 * shares at once. The view model reports the saved file through savedVideoPath, which initData
 * observes to cache the path and share by whatever mode is current. Only the save button checks
 * VIP status; non-VIP users are sent to the VIP page through an AccountProvider created on first
 * use. The ExoPlayer lives only on the binding's video view, which the lifecycle overrides use to
 * pause, resume and release it.
 */
package com.ralberel.variousbook.main.ui

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.activity.viewModels
import com.ralberel.variousbook.common.UserDataStore
import com.ralberel.variousbook.common.dialog.DoubleDialog
import com.ralberel.variousbook.common.provider.account.AccountProvider
import com.ralberel.variousbook.common.tools.ShareHelper
import com.ralberel.variousbook.common.ui.BaseActivity
import com.ralberel.variousbook.main.R
import com.ralberel.variousbook.main.binding.SaveActivityBinding
import com.ralberel.variousbook.main.vm.SaveMode
import com.ralberel.variousbook.main.vm.SaveViewModel
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.setOnThrottledClick
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.provider.ProviderRegistry
import com.brareto.utils_standard.util.ToastUtils

class SaveActivity : BaseActivity<SaveActivityBinding>() {
    /**
     * Both arguments come from the launch arguments and may be null; callers below pass path as ""
     * when it is null.
     */
    private val path by stringArg()
    private val waterMark by stringArg()
    override fun getLayoutId() = R.layout.main_activity_save

    private val viewModel by viewModels<SaveViewModel>()
    override fun initData() {
        // Runs after each save the view model reports: the path is cached so later share taps skip
        // saving, then shared by the mode set when the tap happened; after the save button the
        // mode is NoSave, so nothing is shared.
        viewModel.savedVideoPath.observe(this) {
            savedPath = it
            shareWithMode(it)
        }
        playVideo(path ?: "")
    }

    /**
     * An empty value means nothing has been saved yet; each share handler uses TextUtils.isEmpty
     * on it to choose between saving first and sharing directly.
     */
    private var savedPath = ""
    private fun playVideo(path: String) {
        val videoUri = Uri.parse(path)
        val dataSourceFactory = DefaultDataSourceFactory(this)
        // A new player is built on each call and kept only by binding.videoView, which is how
        // onPause, onResume and onDestroy find it.
        val player = SimpleExoPlayer.Builder(this)
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .build()
        val itemSource = ProgressiveMediaSource
            .Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(videoUri))
        // Wrapping the progressive source in LoopingMediaSource restarts the preview whenever it
        // reaches the end.
        player.setMediaSource(LoopingMediaSource(itemSource))
        // 设置播放模式，true为加载完毕立即播放
        player.playWhenReady = true
        // 让播放器准备好
        player.prepare()

        binding.videoView.player = player
    }


    override fun initView() {
        // With no path there is nothing to preview or save, so the user sees an error toast and
        // the screen closes.
        if (path == null) {
            ToastUtils.showShort("数据错误")
            finish()
        }

        binding.ivBack.setOnThrottledClick {
            finish()
        }

        binding.tvBackFirst.setOnThrottledClick {
            showExitDialog()
        }

        binding.tvSave.setOnThrottledClick {
            // A non-VIP user is sent to the VIP page and the save is skipped by returning from the
            // click lambda.
            if (!UserDataStore.isVipActive()) {
                // 查找 AccountProvider 实现，首次使用时创建并初始化
                val provider = synchronized(ProviderRegistry) {
                    var instance =
                        ProviderRegistry.providerInstances[AccountProvider::class.java] as? AccountProvider
                    if (instance == null) {
                        val implClass = ProviderRegistry.providerClasses[AccountProvider::class.java]
                        if (implClass != null) {
                            try {
                                instance = implClass.newInstance() as AccountProvider
                                ProviderRegistry.providerInstances[AccountProvider::class.java] = instance
                                val applicationContext = application.applicationContext
                                instance.init(applicationContext)
                            } catch (e: InstantiationException) {
                                e.printStackTrace()
                                instance = null
                            } catch (e: IllegalAccessException) {
                                e.printStackTrace()
                                instance = null
                            } catch (e: Exception) {
                                e.printStackTrace()
                                instance = null
                            }
                        }
                    }
                    instance
                }
                // Null means no implementation class is registered or creating it failed; the
                // click then fails with an exception naming AccountProvider.
                if (provider == null) {
                    throw NullPointerException(
                        "not found provider impl : " +
                                "${AccountProvider::class.java.simpleName} , please check @Provider"
                    )
                }
                provider.toVipPage()
                return@setOnThrottledClick
            }

            // NoSave makes the savedVideoPath observer skip sharing, so this button only saves.
            viewModel.saveMode = SaveMode.NoSave
            viewModel.checkSave(
                this,
                this,
                path ?: "",
                waterMark
            )
        }

        binding.llQq.setOnThrottledClick {
            // The mode must be set before checkSave, because the observer reads it only when the
            // save result arrives.
            viewModel.saveMode = SaveMode.QqSave
            if (TextUtils.isEmpty(savedPath)) {
                viewModel.checkSave(
                    this,
                    this,
                    path ?: "",
                    waterMark
                )
            } else {
                shareWithMode(savedPath)
            }
        }

        binding.llWechat.setOnThrottledClick {
            viewModel.saveMode = SaveMode.WeChatSave
            if (TextUtils.isEmpty(savedPath)) {
                viewModel.checkSave(
                    this,
                    this,
                    path ?: "",
                    waterMark
                )
            } else {
                shareWithMode(savedPath)
            }
        }

        binding.llWechatMoment.setOnThrottledClick {
            viewModel.saveMode = SaveMode.WeChatMomentSave
            if (TextUtils.isEmpty(savedPath)) {
                viewModel.checkSave(
                    this,
                    this,
                    path ?: "",
                    waterMark
                )
            } else {
                shareWithMode(savedPath)
            }
        }

        binding.llMore.setOnThrottledClick {
            viewModel.saveMode = SaveMode.MoreSave
            if (TextUtils.isEmpty(savedPath)) {
                viewModel.checkSave(
                    this,
                    this,
                    path ?: "",
                    waterMark
                )
            } else {
                shareWithMode(savedPath)
            }
        }
    }

    private fun shareWithMode(path: String) {
        // Picks the share target from the current mode; NoSave and any other mode fall to the
        // empty branch, so nothing is shared.
        when (viewModel.saveMode) {
            SaveMode.WeChatSave -> {
                ShareHelper.shareToWeChat(this, path)
            }
            SaveMode.WeChatMomentSave -> {
                ShareHelper.shareToWeChatTimeline(this, path)
            }
            SaveMode.QqSave -> {
                ShareHelper.shareToQq(this, path)
            }
            SaveMode.MoreSave -> {
                ShareHelper.shareVideo(this, path)
            }
            else -> {
            }
        }
    }

    private fun showExitDialog() {
        val dialog = DoubleDialog.newInstance(
            "提示",
            "退出此次创作，回到功能首页",
            "确定",
            "取消"
        )
        dialog.setClickListener(object : DoubleDialog.ClickCallback {
            override fun onOk() {
                // Confirming starts MainActivity; this activity is not finished here.
                val intent = Intent(this@SaveActivity, MainActivity::class.java)
                startActivity(intent)
            }

            override fun cancel() {
            }

        })
        // The class's simple name is the fragment tag, so the lookup below finds a DoubleDialog
        // already added and does not stack a second copy.
        val tag = dialog.javaClass.simpleName
        val manager = this@SaveActivity.supportFragmentManager
        val exitDialog = manager.findFragmentByTag(tag)
        if (exitDialog != null && exitDialog is DoubleDialog) {
            //目前已有此dialog正在显示
        } else {
            manager.beginTransaction()
                .setCustomAnimations(
                    com.ralberel.variousbook.common.R.anim.common_anim_translate_bottom_in,
                    com.ralberel.variousbook.common.R.anim.common_anim_translate_bottom_out
                )
                .add(dialog, tag)
                .commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing frees the player's decoder and resources; the safe call covers a video view
        // with no player attached.
        binding.videoView.player?.release()
    }

    override fun onPause() {
        super.onPause()
        // Pausing in onPause and playing in onResume stops the looping preview while the screen is
        // hidden and continues it on return.
        binding.videoView.player?.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.videoView.player?.play()
    }
}
