/*
 * Shows a paged list of past generation tasks for the task type passed in the launching intent,
 * and opens or publishes a task's result when it is tapped. The type extra drives everything:
 * initView, requestHistory and handleHistoryItem all return early without it. requestHistory is
 * driven by the refresh layout's pull and load-more callbacks and feeds the adapter, replacing the
 * list for page 1 and appending otherwise. Tapping an item either reopens WaitActivity with its
 * taskId, or downloads the first result URL and then shows a preview or passes the file and an
 * extracted cover to toPublish. Delete mode toggles adapter checkboxes and shows a confirmation
 * dialog whose listener is handed this activity.
 */
package com.brareto.ai_generate.ui

import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.brareto.ai_generate.Constants
import com.brareto.ai_generate.ModuleAppUtil
import com.brareto.ai_generate.R
import com.brareto.ai_generate.VarioutBookProviderProxy
import com.brareto.ai_generate.adapter.HistoryAdapter
import com.brareto.ai_generate.bean.ResponseTaskHistory
import com.brareto.ai_generate.bean.UpdateVersionResult
import com.brareto.ai_generate.databinding.AiGenerateActHistoryBinding
import com.brareto.ai_generate.net.AiGenerateInterface
import com.brareto.ai_generate.utils.MediaUtils
import com.brareto.architecture.extens.setOnThrottledClick
import com.brareto.middle.download.DefaultDownloadListener
import com.brareto.middle.download.DownloadManager
import com.brareto.network.Http
import com.brareto.network.exception.NetworkException
import com.brareto.network.optional.download.DownloadRequest
import com.brareto.network.template.result.MainDataSubscriber
import com.brareto.network.template.result.MainSubscriber
import com.brareto.ui.dialog.MessageDialogFragment
import com.brareto.utils_standard.util.ToastUtils
import java.io.File

class HistoryActivity : BaseActivity<AiGenerateActHistoryBinding>() {
    /**
     * Current page number; reset to 1 on refresh and pre-incremented on load-more, so the first
     * load-more asks for page 2.
     */
    private var page = 1
    /**
     * Whether delete mode is on; changeDeleteSwitch mirrors it into the adapter's checkbox flag
     * and the delete bar's visibility.
     */
    private var showDelete = false
    private val layoutId: Int = R.layout.ai_generate_act_history

    lateinit var adapter: HistoryAdapter

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initView() {
        // A missing type extra returns before the adapter is assigned; requestHistory and
        // handleHistoryItem make the same check and stop too.
        val type = intent.getStringExtra(ARG_STR_TYPE) ?: return
        adapter = HistoryAdapter(type).apply {
            setOnItemClickListener { _, _, position ->
                val item = this@HistoryActivity.adapter.getItem(position)
                handleHistoryItem(item)
            }
        }
        binding.list.adapter = adapter
        binding.back.setOnThrottledClick {
            finish()
        }
        binding.deleteSwitcher.setOnThrottledClick {
            changeDeleteSwitch()
        }
        binding.deleteConfirm.setOnThrottledClick {
            showDeleteConfirmDialog()
        }
        binding.refresh.setOnRefreshListener {
            page = 1
            requestHistory(page)
        }
        // Load-more requests the next page, which onResult appends because the page is above 1.
        binding.refresh.setOnLoadMoreListener {
            requestHistory(++page)
        }
        binding.refresh.autoRefresh()
    }

    /**
     * Flips delete mode and updates the toggle label and delete bar in the same step, so the
     * checkboxes and visible controls stay in step.
     */
    private fun changeDeleteSwitch() {
        showDelete = !showDelete
        adapter.showCheckBox = showDelete
        if (showDelete) {
            binding.deleteSwitcher.text = "取消"
            binding.deleteLayout.visibility = View.VISIBLE
        } else {
            binding.deleteSwitcher.text = "删除"
            binding.deleteLayout.visibility = View.GONE
        }
    }

    /**
     * Shows the prompt only; nothing is removed here, and the dialog's listener is given this
     * activity so it can act on the choice.
     */
    private fun showDeleteConfirmDialog() {
        MessageDialogFragment.newMessageDialog("是否删除所选任务，删除之后将无法找回")
            .setTitle("友情提醒")
            .showWithListener(supportFragmentManager, HistoryDialogListener(this))
    }

    private fun deleteSelectedItems() {
        val selectedItemIds = adapter.getSelectedItemsId()
    }

    private fun handleHistoryItem(bean: ResponseTaskHistory) {
        // Statuses 0 and 2 go back to the waiting screen, 1 uses the finished result, and any
        // other status does nothing.
        when (bean.taskHandleStatus) {
            0, 2 -> {
                val type = intent.getStringExtra(ARG_STR_TYPE) ?: return
                startActivity(Intent(this@HistoryActivity, WaitActivity::class.java).putExtra("type", type).putExtra("taskId", bean.taskId))
                // Closing the history means WaitActivity replaces it rather than stacking on top.
                finish()
            }
            1 -> {
                // With no result URL there is nothing to download, so the user gets a toast and
                // the method stops.
                if (bean.successImgUrl.isEmpty()) {
                    ToastUtils.showShort("数据异常，没有制作成功的地址")
                    return
                }
                // Only the first result URL is used, even when several are listed.
                val successImgUrl = bean.successImgUrl[0]
                downloadFile(successImgUrl) { file ->
                    when (intent.getStringExtra(ARG_STR_TYPE)) {
                        Constants.TYPE_OLD_PICTURE_REPAIR -> {
                            startActivity(Intent(this@HistoryActivity, PicturePreviewActivity::class.java).apply {
                                putExtra("imgPath", file.absolutePath)
                            })
                        }
                        Constants.TYPE_UNIVERSE, Constants.TYPE_VIDEO_TO_COMIC -> {
                            // Video types need a cover frame; if extraction returns null, the
                            // labelled return leaves the download callback without publishing.
                            val coverPath: String = MediaUtils.genCoverPath(file.absolutePath) ?: run {
                                ToastUtils.showShort("封面提取失败")
                                return@downloadFile
                            }
                            toPublish(file.absolutePath, coverPath)
                        }
                        Constants.TYPE_TALK_MAN -> {
                            // Same as the branch above except that toPublish gets checkWatermark =
                            // true.
                            val coverPath: String = MediaUtils.genCoverPath(file.absolutePath) ?: run {
                                ToastUtils.showShort("封面提取失败")
                                return@downloadFile
                            }
                            toPublish(file.absolutePath, coverPath, true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Downloads url into the module directory and calls success with the file once the download
     * listener reports success; the builder calls cancelAll before the listener is set, and start
     * is bound to this activity.
     */
    private fun downloadFile(url: String, success: (file: File) -> Unit) {
        val request = DownloadRequest.newDirRequest(url, Constants.getModuleDir().absolutePath)
        val listener: DefaultDownloadListener = object : DefaultDownloadListener() {
            override fun onSuccess(requests: List<DownloadRequest?>) {
                // Uses the first request's file; a null file skips the callback silently.
                val file: File = requests[0]!!.file ?: return
                success(file)
            }
        }
        DownloadManager.DownloadBuilder(request)
            .cancelAll()
            .setListener(listener)
            .build()
            .start(this)
    }

    /**
     * The page parameter shadows the field, so each response is compared with the page it was
     * requested for, not the current field value.
     */
    private fun requestHistory(page: Int) {
        val type = intent.getStringExtra(ARG_STR_TYPE) ?: return
        Http.create(AiGenerateInterface::class.java, lifecycle)
             .getAiTaskHistory(type, "", page)
             .subscribe(object : MainDataSubscriber<List<ResponseTaskHistory>>() {
                 override fun onResult(result: List<ResponseTaskHistory>) {
                     // Page 1 replaces the list, so a refresh drops earlier pages; any later page
                     // is appended.
                     if (page == 1) {
                         adapter.setList(result)
                     } else {
                         adapter.addData(result)
                     }
                 }

                 // Both finish calls run whichever gesture started the request, so the running
                 // indicator always ends.
                 override fun onComplete() {
                     super.onComplete()
                     binding.refresh.finishRefresh()
                     binding.refresh.finishLoadMore()
                 }
             })
    }

    /**
     * Hands a finished video on: the book app saves it through its provider proxy, and any other
     * app opens the video publish route with the file and cover.
     */
    private fun toPublish(filePath: String, coverPath: String, checkWatermark: Boolean = false) {
        if (ModuleAppUtil.isBookApp()) {
            // checkWatermark chooses toSaveAIVideo over toSaveVideo.
            if (checkWatermark) {
                VarioutBookProviderProxy.getInstance().toSaveAIVideo(filePath)
            } else {
                VarioutBookProviderProxy.getInstance().toSaveVideo(filePath)
            }
            return
        }
        val postcard = ARouter.getInstance()
            .build("/app/videoPublish")
            .withBoolean("freeLocalSave", true)
            .withString("enterParamType", "47")
            .withString("filePath", filePath)
            .withString("imageCover", coverPath)
        // With checkWatermark, navigation waits for the version config so the watermark extras are
        // set before navigation() runs.
        if (checkWatermark) {
            Http.create(AiGenerateInterface::class.java)
                .getUpdateVersion(1)
                .subscribe(object : MainSubscriber<UpdateVersionResult, UpdateVersionResult>() {
                    override fun onResult(config: UpdateVersionResult) {
                        // aisy 2 adds the watermark text, 3 also sets showWatermarkHalf, and any
                        // other value navigates without a watermark.
                        if (config.aisy == 2) {
                            postcard.withString("watermark", "此视频由AI生成")
                        } else if (config.aisy == 3) {
                            postcard.withString("watermark", "此视频由AI生成")
                                .withBoolean("showWatermarkHalf", true)
                        }
                        postcard.navigation()
                    }

                    // On a network error the publish screen still opens with the watermark text,
                    // then this activity finishes; the base handler's result is returned.
                    override fun handleException(exception: NetworkException): Boolean {
                        postcard.withString("watermark", "此视频由AI生成")
                        postcard.navigation()
                        finish()
                        return super.handleException(exception)
                    }

                })
        } else {
            postcard.navigation()
        }
    }

    override fun initData() {
        super.initData()
        // Loads whatever page currently holds, which is 1 on first creation.
        requestHistory(page)
    }

    companion object {
        /**
         * Intent extra key for the task type; IntroduceActivity fills it from getAiId.
         */
        const val ARG_STR_TYPE = "key"

        /** Confirmed delete dialog (HistoryDialogListener). */
        @JvmStatic
        fun confirmDelete(activity: HistoryActivity) = activity.deleteSelectedItems()
    }
}
