/*
 * Introduction screen for the talking-portrait generator that checks the account's active tasks
 * against a per-tier cap before opening material selection. toMake turns loading on, checkLimit
 * resolves VIP status, checkLimitByVip counts active tasks and reports whether the cap is reached,
 * and the callback either shows the cap or goes on to pricing and jumpSelectMaterial, with later
 * steps turning loading off.
 */
package com.brareto.ai_generate.ui.talkman

import com.brareto.architecture.base.setLoading
import android.content.Intent
import android.text.TextUtils
import com.brareto.ai_generate.ModuleAppUtil
import com.brareto.ai_generate.R
import com.brareto.ai_generate.VarioutBookProviderProxy
import com.brareto.ai_generate.bean.ResponseTaskHistory
import com.brareto.ai_generate.bean.SelectMaterialPack
import com.brareto.ai_generate.net.AiGenerateInterface
import com.brareto.ai_generate.ui.IntroduceActivity
import com.brareto.ai_generate.ui.select_material.SelectMaterialActivity
import com.brareto.ai_generate.utils.PayUtils
import com.brareto.data_center.bean.UserDataInterface
import com.brareto.data_center.engine.ProxyFactory
import com.brareto.network.Http
import com.brareto.network.exception.NetworkException
import com.brareto.network.template.result.MainDataSubscriber
import com.brareto.pay.checkout.PaymentCallback
import com.brareto.pay.checkout.PaymentFactory
import com.brareto.utils_standard.util.ToastUtils

class TalkManActivity : IntroduceActivity() {

    /**
     * Caps on active tasks: the check trips once the count reaches the cap, so a VIP may hold 3
     * and others 1.
     */
    companion object{
        private const val MAX_PROCESSING_LIMIT_VIP = 3
        private const val MAX_PROCESSING_LIMIT_NO_VIP = 1
    }

    /**
     * The book app reads the VIP flag directly; elsewhere the payment layer decides, with onPassed
     * taken as VIP and onFailed as not VIP, whatever the failure code.
     */
    private fun checkLimit(callback: (isVip: Boolean, isOverLimit: Boolean) -> Unit) {
        if (ModuleAppUtil.isBookApp()) {
            checkLimitByVip(VarioutBookProviderProxy.getInstance().isVip, callback)
        } else {
            PaymentFactory.createVipLevel(
                11,
                ProxyFactory.getInstance().create(UserDataInterface::class.java).accountId,
                lifecycle
            ).pay2(object : PaymentCallback {
                override fun onPassed() {
                    checkLimitByVip(true, callback)
                }

                override fun onFailed(code: Int, message: String) {
                    checkLimitByVip(false, callback)
                }

            })
        }
    }

    /**
     * Counts AI_SAD_TALKER tasks with status 0 or 2 against the tier cap, e.g. a non-VIP with one
     * such task gets 1 >= 1, so isOverLimit is true, while a VIP with two gets 2 >= 3, false.
     */
    private fun checkLimitByVip(isVip: Boolean, callback: (isVip: Boolean, isOverLimit: Boolean) -> Unit) {
        Http.create(AiGenerateInterface::class.java, lifecycle).getAiTaskHistory("AI_SAD_TALKER", "", 1).subscribe(object : MainDataSubscriber<List<ResponseTaskHistory>>() {
            override fun onResult(result: List<ResponseTaskHistory>) {
                // Tasks that are still waiting or being processed
                val filter = mutableListOf<ResponseTaskHistory>()
                result.forEach {
                    if (it.taskHandleStatus == 0 || it.taskHandleStatus == 2) {
                        filter.add(it)
                    }
                }
                val count = filter.size
                val limit = if (isVip) {
                    MAX_PROCESSING_LIMIT_VIP
                } else {
                    MAX_PROCESSING_LIMIT_NO_VIP
                }
                println("count:$count limit:$limit")
                callback(isVip, count >= limit)
            }

            // On a network error the callback is never called, so the flow stops here; loading is
            // cleared and the base handler still decides whether the error is consumed.
            override fun handleException(exception: NetworkException): Boolean {
                this@TalkManActivity.setLoading(false)
                return super.handleException(exception)
            }

        })
    }

    override fun getBannerResourceId(): Int {
        return R.mipmap.ai_generate_index_banner
    }

    override fun getDescription(): String {
        return "上传音频和人像照片，让照片开口唱歌"
    }

    override fun getVideoLink(): String {
        return "http://media.example/SZRYLT.mp4"
    }

    override fun getAiId(): String {
        return "AI_SAD_TALKER"
    }

    override fun toMake() {
        setLoading(true)
        checkLimit { isVip, isOverLimit ->
            if (isOverLimit) {
                // Over the cap: stop loading and show the tier's limit instead of continuing.
                setLoading(false)
                if (isVip) {
                    ToastUtils.showShort("当前账号为会员账号，最多同时提交${MAX_PROCESSING_LIMIT_VIP}个任务进行生成")
                } else {
                    ToastUtils.showShort("当前账号为非会员账号，最多同时提交${MAX_PROCESSING_LIMIT_NO_VIP}个任务进行生成")
                }
                return@checkLimit
            }
            // The book app skips the price lookup and opens selection with a pack that only has
            // its name set; other fields keep SelectMaterialPack's defaults.
            if (ModuleAppUtil.isBookApp()){
                val pack = SelectMaterialPack()
                pack.name = "数字人"
                setLoading(false)
                jumpSelectMaterial(pack)
            }else {
                // A null pack ends the flow with loading cleared and no navigation; a blank name
                // gets the default title.
                PayUtils.checkFunPrice("67", lifecycle) {
                    setLoading(false)
                    it?.let {
                        if (TextUtils.isEmpty(it.name)) {
                            it.name = "数字人"
                        }
                        jumpSelectMaterial(it)
                    }
                }
            }
        }
    }


    /**
     * Forwards the pack's fields to SelectMaterialActivity, plus a fixed duration range of 10 to
     * 120.
     */
    internal fun jumpSelectMaterial(pack: SelectMaterialPack) {
        val intent = Intent(this, SelectMaterialActivity::class.java)
        intent.putExtra("title", pack.name)
        intent.putExtra("unitLength", pack.unitLength)
        intent.putExtra("unitPrice", pack.unitPrice)
        intent.putExtra("remainConch", pack.remainConch)
        intent.putExtra("mode", pack.mode)
        intent.putExtra("minDuration", 10)
        intent.putExtra("maxDuration", 120)
        startActivity(intent)
    }
}
