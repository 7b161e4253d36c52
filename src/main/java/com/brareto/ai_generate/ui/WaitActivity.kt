/*
 * Polls the server for the state of one AI generation task and, once it is done, downloads the
 * result and moves on to preview or publishing. requestHistory fetches the task history, and
 * handleResult reads the first entry. It either updates the wait text and schedules another poll,
 * or clears the stored processing task id and finishes. On success, successHandle downloads the
 * first result URL and chooses the next step by type. toPublish either hands the video to the book
 * app provider or opens the publish route, optionally after fetching watermark settings.
 */
package com.brareto.ai_generate.ui

import android.content.Intent
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.brareto.ai_generate.Constants
import com.brareto.ai_generate.ModuleAppUtil
import com.brareto.ai_generate.R
import com.brareto.ai_generate.VarioutBookProviderProxy
import com.brareto.ai_generate.bean.ResponseTaskHistory
import com.brareto.ai_generate.bean.UpdateVersionResult
import com.brareto.ai_generate.databinding.AiGenerateActWaitBinding
import com.brareto.ai_generate.net.AiGenerateInterface
import com.brareto.ai_generate.utils.MediaUtils
import com.brareto.architecture.extens.setThrottledClick
import com.brareto.middle.download.DefaultDownloadListener
import com.brareto.middle.download.DownloadManager
import com.brareto.network.Http
import com.brareto.network.exception.NetworkException
import com.brareto.network.optional.download.DownloadRequest
import com.brareto.network.template.result.MainDataSubscriber
import com.brareto.network.template.result.MainSubscriber
import com.brareto.utils_standard.util.ToastUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class WaitActivity : BaseActivity<AiGenerateActWaitBinding>() {

	companion object {

		/**
		 * Optional task id; when absent, the id stored in Constants for the current type is used.
		 */
		const val ARG_STR_TASK_ID = "taskId"
		const val RETRY_INTERVAL_MS = 5000L

		const val ARG_STR_TYPE = "type"
	}

	private val layoutId = R.layout.ai_generate_act_wait

	/**
	 * Empty only if the extra is missing, and in that case initData finishes the screen before any
	 * request.
	 */
	private val type by lazy {

		intent.getStringExtra(ARG_STR_TYPE) ?: ""
	}

	override fun getLayoutId() = layoutId

	override fun initData() {
		if (intent.getStringExtra(ARG_STR_TYPE) == null) {
			finish()
			return
		}
		requestHistory()
	}

	override fun initView() {
		Glide.with(this).load(R.drawable.ai_generate_wait_loading).into(binding.loadingImage)

		binding.ivBack.setThrottledClick { finish() }

		// The key extra carries the current type to the history screen.
		binding.history.setThrottledClick {
			startActivity(
				Intent(this, HistoryActivity::class.java)
					.putExtra("key", type)
			)
			finish()
		}
	}

	private fun requestHistory() {
		val taskId = intent.getStringExtra(ARG_STR_TASK_ID) ?: Constants.getProcessingTaskId(type)
		// Without an id from either source there is nothing to poll, so the screen closes.
		if (TextUtils.isEmpty(taskId)) {
			finish()
			return
		}
		Http.create(AiGenerateInterface::class.java, lifecycle)
			.getAiTaskHistory(type, taskId, 0)
			.subscribe(object : MainDataSubscriber<List<ResponseTaskHistory>>() {
				override fun onResult(result: List<ResponseTaskHistory>) = handleResult(result)
			})
	}

	/**
	 * 下载结果文件
	 * @param success 下载成功回调
	 */
	private fun downloadResult(url: String, success: (String) -> Unit, failed: () -> Unit) {
		// 新建一个下载请求
		val request = DownloadRequest.newDirRequest(url, Constants.getModuleDir().absolutePath)
		DownloadManager.DownloadBuilder(request)
			.cancelAll()
			.setListener(object : DefaultDownloadListener() {
				override fun onCancel() = failed()
				override fun onFail() = failed()
				override fun onSuccess(result: List<DownloadRequest>) {
					if (result.isEmpty()) {
						failed()
						return
					}
					// Only the first downloaded file is used; a null file counts as failure, and
					// the run block returns from onSuccess so success is never called.
					success(result[0].file?.absolutePath ?: run {
						failed()
						return
					})

				}
			}).build()
			.start(this)
	}

	private fun handleResult(result: List<ResponseTaskHistory>) {
		// An empty list ends waiting: the stored id is cleared and the screen closes.
		if (result.isEmpty()) {
			Constants.clearProcessingTaskId(type)
			finish()
			return
		}
		val task = result[0]
		// A status matching none of the branches schedules no further poll and leaves the screen
		// open.
		when (task.taskHandleStatus) {
			//成功=1,失败=-1，等待=0，排序=2
			0, 2 -> {
				// 1800 is thirty minutes in seconds: a waitTime of 600 shows a 600-second
				// estimate, while 2400 shows the too-many-tasks message.
				binding.tvWaitDes.text = if (task.waitTime < 1800) {
					"预计" + task.waitTime + "秒制作完成"
				} else {
					"当前待处理任务过多，处理时间＞30分钟"
				}
				// Polling continues by calling requestHistory again after RETRY_INTERVAL_MS (5000
				// ms); lifecycleScope cancels a pending poll when the activity is destroyed.
				lifecycleScope.launch {
					delay(RETRY_INTERVAL_MS)
					requestHistory()
				}
			}
			//成功
			1 -> {
				// Cleared before the download, so the task is not polled again even if downloading
				// or publishing fails.
				Constants.clearProcessingTaskId(type)
				if (task.successImgUrl.isEmpty()) {
					ToastUtils.showShort("服务器返回数据异常")
					Constants.clearProcessingTaskId(type)
					finish()
					return
				}
				successHandle(task)
			}
			//失败
			-1 -> {
				Constants.clearProcessingTaskId(type)
				ToastUtils.showShort("生成失败")
				finish()
			}
		}
	}

	private fun successHandle(task: ResponseTaskHistory) {
		// Only the first result URL is downloaded; the callback receives the local file path as
		// it.
		downloadResult(task.successImgUrl[0], {
			when (type) {
				// Picture repair results go to the preview screen; the other handled types are
				// videos and need a cover image for publishing.
				Constants.TYPE_OLD_PICTURE_REPAIR -> {
					Intent(this, PicturePreviewActivity::class.java).run {
						putExtra(PicturePreviewActivity.ARG_STR_IMG_PATH, it)
						startActivity(this)
					}
					finish()
				}
				// Only this type calls toPublish with isAddWatermark set to true.
				Constants.TYPE_TALK_MAN -> {
					val cover = MediaUtils.genCoverPath(it)
					// If no cover can be made, the screen stays open on the wait view after the
					// toast.
					if (cover == null) {
						ToastUtils.showShort("封面提取失败")
						return@downloadResult
					}
					toPublish(it, cover, true)
				}
				Constants.TYPE_UNIVERSE, Constants.TYPE_VIDEO_TO_COMIC ->  {
					val cover = MediaUtils.genCoverPath(it)
					if (cover == null) {
						ToastUtils.showShort("封面提取失败")
						return@downloadResult
					}
					toPublish(it, cover)
				}
				else -> return@downloadResult
			}
		}, {
			ToastUtils.showShort("下载失败")
			finish()
		})

	}

	private fun toPublish(videoPath: String, coverPath: String, isAddWatermark: Boolean = false) {

		// In the book app the video goes to the provider proxy and the cover is unused; otherwise
		// the publish route gets the file path and the cover.
		if (ModuleAppUtil.isBookApp()) {

			if (isAddWatermark) {
				// 加水印
				VarioutBookProviderProxy.getInstance().toSaveAIVideo(videoPath)
			} else {
				// 不加水印
				VarioutBookProviderProxy.getInstance().toSaveVideo(videoPath)
			}
			finish()

		} else {

			val postcard = ARouter.getInstance().build("/app/videoPublish")
			postcard.withBoolean("freeLocalSave", true)
			postcard.withString("enterParamType", "47")
			postcard.withString("filePath", videoPath)
			postcard.withString("imageCover", coverPath)


			// The watermark depends on the server's aisy value: 1 adds the text watermark, 2 adds
			// it with showWatermarkHalf, and any other value publishes with no watermark.
			if (isAddWatermark) {
				// 先请求，再去进行水印的添加
				Http.create(AiGenerateInterface::class.java)
					.getUpdateVersion(1)
					.subscribe(object : MainSubscriber<UpdateVersionResult, UpdateVersionResult>() {
						// If the settings request fails, the full watermark is still applied and
						// navigation goes ahead, so an error here does not stop publishing.
						override fun handleException(exception: NetworkException): Boolean {
							postcard.withString("watermark", "此视频由AI生成")
							postcard.navigation()
							finish()
							return super.handleException(exception)
						}
						override fun onResult(config: UpdateVersionResult) {
							if (config.aisy == 1) {
								postcard.withString("watermark", "此视频由AI生成")
							} else if (config.aisy == 2) {
								postcard.withString("watermark", "此视频由AI生成").withBoolean("showWatermarkHalf",true)
							}
							postcard.navigation()
							finish()
						}
					})
			} else {
				postcard.navigation()
				finish()
			}

		}
	}
}
