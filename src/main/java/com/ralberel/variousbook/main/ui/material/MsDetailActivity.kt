/*
 * Shows one material item in detail: a looping video when its type is "0", otherwise its cover
 * image. The save button sends users without an active VIP to the VIP page through the registered
 * AccountProvider. For everyone else it downloads the shown video or image into the "material"
 * cache location and passes the downloaded file's path to the view model's save check. initView
 * casts the incoming extra into materialBean, and initData reads that field, so initData must not
 * run before initView has set it. The ExoPlayer lives only in the binding's player view, and the
 * lifecycle callbacks pause, resume and release it there.
 */
package com.ralberel.variousbook.main.ui.material

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.ralberel.variousbook.common.UserDataStore
import com.ralberel.variousbook.common.dialog.DoubleDialog
import com.ralberel.variousbook.common.provider.account.AccountProvider
import com.ralberel.variousbook.common.tools.BookCacheUtil
import com.ralberel.variousbook.common.ui.BaseActivity
import com.ralberel.variousbook.main.R
import com.ralberel.variousbook.main.bean.MaterialSquareListBean
import com.ralberel.variousbook.main.binding.BaseVideoPlayBinding
import com.ralberel.variousbook.main.ui.MainActivity
import com.ralberel.variousbook.main.vm.SaveViewModel
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.serializableArg
import com.brareto.architecture.extens.setOnThrottledClick
import com.brareto.architecture.provider.ProviderRegistry
import com.brareto.middle.download.DefaultDownloadListener
import com.brareto.middle.download.DownloadManager
import com.brareto.network.optional.download.DownloadRequest
import com.brareto.utils_standard.util.ToastUtils
import java.io.Serializable

class MsDetailActivity : BaseActivity<BaseVideoPlayBinding>() {
    private val viewModel: SaveViewModel by viewModels()
    /**
     * Assigned only in initView from the extra; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var materialBean: MaterialSquareListBean

    private val data: Serializable? by serializableArg()

    companion object {
        // Puts the bean into the intent under the key "data".
        fun createIntent(contenx: Context, bean: MaterialSquareListBean): Intent {
            val intent = Intent(contenx, MsDetailActivity::class.java)
            intent.putExtra("data", bean)
            return intent
        }
    }

    /**
     * A nested class, so it reaches the activity's private viewModel through the activity
     * reference it holds. It keeps the original request so that, on success, it can read the file
     * that request wrote. If that file is null, nothing is passed on.
     */
    class DownloadCallback(private val request: DownloadRequest,private val activity: MsDetailActivity) : DefaultDownloadListener() {
        override fun onSuccess(requests: MutableList<DownloadRequest>?) {
            request.file?.let { activity.viewModel.checkSave(activity,activity,it.absolutePath)}
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.main_ms_act_detail
    }

    override fun initData() {
        // Only the exact string "0" selects the video path; any other type, including null, shows
        // the cover image instead.
        if (materialBean.type == "0") {
            playVideo(materialBean.content_url)
        }else {
            binding.ivCover.isVisible = true
            Glide.with(this).load(materialBean.cover_image).into(binding.ivCover)
        }
    }

    private fun startDownload(url: String?){
        // A null or empty URL returns silently, so no download starts and no save check runs.
        if (url.isNullOrEmpty()) return
        val file = BookCacheUtil.getCacheFile("material")
        // The request targets the absolute path of the "material" cache file from BookCacheUtil.
        val request = DownloadRequest.newDirRequest(url, file.absolutePath)
        val downloadCallback = DownloadCallback(request,this)
        DownloadManager.DownloadBuilder(request)
            .cancelAll()
            .setListener(downloadCallback)
            .build()
            .start(this)
    }

    override fun initView() {
        if (data == null) {
            ToastUtils.showShort("数据错误")
            finish()
        }
        materialBean = data as MaterialSquareListBean

        binding.ivBack.setOnThrottledClick {
            finish()
        }
        binding.tvBackFirst.setOnThrottledClick {
            showExitDialog()
        }
        binding.tvSave.setOnThrottledClick {
            // A user without an active VIP is sent to the VIP page, and the click returns before
            // any download.
            if(!UserDataStore.isVipActive()) {
                // Resolve the registered AccountProvider, creating and caching it on first use
                val accountProvider = synchronized(ProviderRegistry) {
                    var provider = ProviderRegistry.providerInstances[AccountProvider::class.java] as? AccountProvider
                    if (provider == null) {
                        // If no instance is cached, the registered implementation class is created
                        // by reflection. The instance is cached before init runs, and any
                        // exception during creation leaves provider null. A null result, whether
                        // from no registered class or a failed creation, makes the elvis throw a
                        // NullPointerException naming AccountProvider. The synchronized block
                        // ensures that concurrent first uses create only one instance.
                        val implClass = ProviderRegistry.providerClasses[AccountProvider::class.java] as Class<*>?
                        if (implClass != null) {
                            provider = try {
                                val instance = implClass.newInstance() as AccountProvider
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
                return@setOnThrottledClick
            }
            materialBean.run {
                // Chooses the same media that initData displays: the video URL for type "0",
                // otherwise the cover image URL.
                val url = if (materialBean.type == "0") {
                    materialBean.content_url
                }else {
                    materialBean.cover_image
                }
                startDownload(url)

            }
        }
    }

    private fun showExitDialog() {
        val dialog = DoubleDialog.newInstance("提示", "退出此次创作，回到功能首页", "确定", "取消")
        dialog.setClickListener(object : DoubleDialog.ClickCallback {
            // FLAG_ACTIVITY_CLEAR_TOP drops the activities stacked above an existing MainActivity
            // in the task, returning the user to the home screen.
            override fun onOk() {
                val intent = Intent(this@MsDetailActivity, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
            }

            override fun cancel() {

            }
        })
        val fragmentManager = supportFragmentManager
        // The tag is the dialog's class name, so a DoubleDialog already added under that tag
        // blocks a second one from stacking on top.
        val found = fragmentManager.findFragmentByTag(dialog.javaClass.simpleName)
        if (found != null && found is DoubleDialog) return
        fragmentManager.beginTransaction().setCustomAnimations(com.ralberel.variousbook.common.R.anim.common_anim_translate_bottom_in, com.ralberel.variousbook.common.R.anim.common_anim_translate_bottom_out)
            .add(dialog, dialog.javaClass.simpleName)
            .commit()
    }

    /**
     * Called only for type "0"; for images, binding.player.player stays null, so the lifecycle
     * calls below do nothing.
     */
    private fun playVideo(url: String) {
        binding.player.isVisible = true
        val videoUri = Uri.parse(url)

        val dataSourceFactory = DefaultDataSourceFactory(this)

        val exoPlayer = SimpleExoPlayer.Builder(this)
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .build()

        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(videoUri))
        // LoopingMediaSource replays the progressive source without end, and playWhenReady starts
        // playback as soon as prepare has buffered enough.
        exoPlayer.setMediaSource(LoopingMediaSource(mediaSource))
        exoPlayer.playWhenReady = true
        exoPlayer.prepare()

        binding.player.player = exoPlayer
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player after the superclass teardown, freeing its decoders and network
        // resources.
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
