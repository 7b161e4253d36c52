/*
 * Lets the user pick one image, shrinks it to fit within 720x1280, and then either uploads it to
 * start a paid generation task or sends the user to a payment flow when their balance is too low.
 * A picked image goes through imageReqLauncher, which saves a scaled JPEG into the `image` field.
 * Tapping submit goes through uploadImage, commitTask, a conformance check, TaskUtils.commitTask
 * and finally handleCommitResult, which opens WaitActivity. The `remain` balance is reloaded on
 * every onResume, and both `image` and `remain` feed refreshPrice. Loading is turned on when an
 * image is picked or submit runs, and cleared on the success, failure and callback paths.
 */
package com.brareto.ai_generate.ui.select_material

import com.brareto.architecture.base.setLoading
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.bumptech.glide.Glide
import com.brareto.ai_generate.Constants
import com.brareto.ai_generate.bean.TaskRequestBean
import com.brareto.ai_generate.databinding.AiGenerateActSelectMaterialImageBinding
import com.brareto.ai_generate.ui.BaseActivity
import com.brareto.ai_generate.ui.UploadFileListCallback
import com.brareto.ai_generate.ui.WaitActivity
import com.brareto.ai_generate.utils.RouteHelper
import com.brareto.ai_generate.utils.TaskUtils
import com.brareto.ai_generate.utils.UploadUtils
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
import com.brareto.utils_standard.util.ImageUtils
import com.brareto.utils_standard.util.ToastUtils
import java.io.File
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

class SelectMaterialImageActivity : BaseActivity<AiGenerateActSelectMaterialImageBinding>() {

    /**
     * Absolute path of the scaled JPEG saved by imageReqLauncher; it stays null until an image has
     * been picked, and submit refuses to run while it is null.
     */
    private var image: String? = null

    /**
     * Balance from the last currency request. It stays 0 until that request returns, so before
     * then any positive price takes the payment branch in submit.
     */
    private var remain = 0

    companion object {
        const val ARG_STR_KEY: String = "key"
        const val ARG_STR_TITLE: String = "title"
        const val ARG_STR_GOODS_ID: String = "goodsId"
        const val ARG_INT_UNIT_PRICE: String = "unitPrice"
    }

    /**
     * Returns -1 when the price extra is absent; every caller treats -1 as a signal to stop
     * silently.
     */
    private fun calConsume(): Int {
        return intent.getIntExtra(ARG_INT_UNIT_PRICE, -1)
    }

    private fun commitTask(imageUrl: String) {
        val key = intent.getStringExtra(ARG_STR_KEY) ?: return
        val goodId = intent.getStringExtra(ARG_STR_GOODS_ID) ?: return
        // The task is only built after the uploaded URL passes the conformance check. The second
        // lambda shows a toast and clears loading when the check rejects the image.
        TaskUtils.checkImageConformance(lifecycle, imageUrl, {
            val consume = calConsume()
            if (consume == -1) return@checkImageConformance
            // Width and height come from the local scaled file in `image`, not from the uploaded
            // URL, so they match the saved dimensions.
            val imageSize = ImageUtils.getSize(image)
            val param = mapOf(
                "width" to imageSize[0], "height" to imageSize[1]
            )

            val taskRequestBean = TaskRequestBean(
                modelType = key,
                custom = null,
                referUrl = imageUrl,
                item_id = goodId,
                amount = consume.toString(),
                size = param
            )
            // On success the returned task id goes to handleCommitResult; the trailing lambda only
            // clears loading.
            TaskUtils.commitTask(lifecycle, taskRequestBean, {
                handleCommitResult(it)
            }) {
                setLoading(false)
            }
        }, {
            ToastUtils.showShort("图片风控不通过，请重新选择图片")
            setLoading(false)
        })
    }

    /**
     * Records the task id under the model key so WaitActivity, opened with the same key as "type",
     * can track it; then this screen closes.
     */
    fun handleCommitResult(taskId: String) {
        val key = intent.getStringExtra(ARG_STR_KEY) ?: return
        Constants.putProcessingTaskId(key, taskId)
        startActivity(Intent(this, WaitActivity::class.java).putExtra("type", key))
        setLoading(false)
        finish()
    }

    private val imageReqLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // A cancelled picker leaves any earlier image and price untouched.
        if (it.resultCode != RESULT_OK) return@registerForActivityResult
        setLoading(true)
        val retPath = it.data?.getStringExtra("mediaPath")
        retPath?.let { path ->
            // Scale down to fit within 720x1280, keeping both sides even
            val sizes = ImageUtils.getSize(path)
            val min = min(sizes[0], sizes[1])
            val max = max(sizes[0], sizes[1])
            val minM = if (min > 720) {
                720f / min
            } else {
                1f
            }
            val maxM = if (max > 1280) {
                1280f / max
            } else {
                1f
            }
            // The smaller factor wins, so both limits hold at once. For example, 1001x3000 gives
            // minM 0.719 and maxM 0.427, so m is 0.427.
            val m = kotlin.math.min(minM, maxM)
            // Truncating and then clearing the low bit forces even sizes. With the example above,
            // 1001*0.427 is about 427.1, which becomes 427 and then 426, while the height becomes
            // exactly 1280.
            val w = (sizes[0] * m).toInt() / 2 * 2
            val h = (sizes[1] * m).toInt() / 2 * 2
            val bmp = ImageUtils.scale(ImageUtils.getBitmap(path), w, h)
            // A timestamped name in the source file's directory avoids overwriting the picked
            // original.
            val targetFile = File(File(path).parent, "${System.currentTimeMillis()}.jpg")
            ImageUtils.save(bmp, targetFile.absolutePath, Bitmap.CompressFormat.JPEG)
            Glide.with(this).load(targetFile.absolutePath).into(binding.image)
            binding.addImage.visibility = View.GONE
            image = targetFile.absolutePath
            // Updates the button text now that an image is present and the price is known.
            refreshPrice()
            setLoading(false)
        }
    }

    override fun initView() {
        binding.back.setOnThrottledClick {
            finish()
        }
        binding.addImage.setOnThrottledClick {
            openAlbum()
        }
        binding.image.setOnThrottledClick {
            openAlbum()
        }
        binding.submit.setOnThrottledClick {
            submit()
        }
        intent.getStringExtra(ARG_STR_TITLE)?.let { binding.title.text = it }
    }

    private fun openAlbum() {
        val intent = Intent(this, SelectMediaActivity::class.java)
        intent.putExtra("mimeType", 3)
        intent.putExtra("needTrimImage", true)
        imageReqLauncher.launch(intent)
    }

    /**
     * The balance is refreshed each time the screen returns, for example after a payment or VIP
     * flow started from submit.
     */
    override fun onResume() {
        super.onResume()
        requestRemain()
    }

    private fun refreshPrice() {
        val consume = intent.getIntExtra(ARG_INT_UNIT_PRICE, -1)
        if (consume == -1) return
        // Shows the cost when the balance covers it, otherwise a prompt to get more. If the price
        // extra is missing, the button text is left as it is.
        val text = if (remain >= consume) {
            String.format(Locale.getDefault(), "消耗%d美贝，查看效果", consume)
        } else {
            "美贝不足，去获取"
        }
        binding.submit.text = text
    }

    private fun requestRemain() {
        Http.create(PayInterface::class.java, lifecycle).currency.subscribe(
            object : MainObjSubscriber<ResponseCurrency>() {
                override fun onResult(result: ResponseCurrency) {
                    // totalConch becomes the balance that submit compares against the unit price.
                    remain = result.totalConch
                    binding.remain.text = String.format("当前余额：%d美贝", remain)
                    refreshPrice()
                }
            })
    }

    private fun submit() {
        val image = image ?: kotlin.run {
            ToastUtils.showShort("请先选择照片")
            return
        }
        val consume = calConsume()
        if (consume == -1) return
        // If the balance covers the price, the upload starts. Otherwise a payment flow is started,
        // and either callback routes to the VIP screen, with the boolean distinguishing passed
        // from failed.
        if (remain >= consume) {
            setLoading(true)
            uploadImage(image)
        } else {
            PaymentFactory.createVipLevel(
                1,
                ProxyFactory.getInstance().create(UserDataInterface::class.java).accountId,
                lifecycle
            )
                .pay2(object : PaymentCallback {
                    override fun onPassed() {
                        RouteHelper.toVip(
                            this@SelectMaterialImageActivity,
                            false,
                            intent.getStringExtra(ARG_STR_TITLE) ?: "AI生成"
                        )
                    }

                    override fun onFailed(code: Int, message: String) {
                        RouteHelper.toVip(
                            this@SelectMaterialImageActivity,
                            true,
                            intent.getStringExtra(ARG_STR_TITLE) ?: "AI生成"
                        )
                    }
                })
        }
    }

    private fun uploadImage(imagePath: String) {
        // A single path is uploaded, so onSuccess reads only the first returned URL.
        UploadUtils.uploadFiles(lifecycle, 0, listOf(imagePath), arrayListOf(),
            object : UploadFileListCallback {
                override fun onFailed() {
                    ToastUtils.showShort("上传文件失败")
                    setLoading(false)
                }

                override fun onSuccess(urlList: List<String>) {
                    commitTask(urlList[0])
                }

            })
    }
}
