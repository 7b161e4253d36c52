/*
 * Prices a feature by media length and fetches its fee settings together with the user's balance.
 * checkFunPrice chains two requests: the fee config fills a SelectMaterialPack, then the currency
 * request supplies remainConch. The callback receives the filled pack, or null when the
 * subscriber's error handler runs.
 */
package com.brareto.ai_generate.utils

import androidx.lifecycle.Lifecycle
import com.brareto.ai_generate.bean.ResponseAIFee
import com.brareto.ai_generate.bean.SelectMaterialPack
import com.brareto.ai_generate.net.AiGenerateInterface
import com.brareto.network.Http
import com.brareto.network.exception.NetworkException
import com.brareto.network.template.result.MainObjSubscriber
import com.brareto.pay.model.ResponseCurrency
import com.brareto.pay.net.PayInterface
import com.brareto.utils_standard.util.NumberUtils
import java.util.Locale

object PayUtils {

    /**
     *  计算价格
     *  @param duration 毫秒
     *  @param unitLength 权重多少秒
     *  @param unitPrice 权重多少贝壳
     */
    fun calPrice(duration: Long, unitLength: Int, unitPrice: Int): Int {
        // 动态验证的秒数/每{weight}秒 *{price}
        val v = String.format(Locale.US, "%.1f", duration.toFloat() / 1000 / unitLength)
        val f: Double = Math.ceil(v.toFloat().toDouble())  // 保留一位小数后向上取整
        return f.toFloat().toInt() * unitPrice
    }

    /**
     * 检查付费接口
     * @param id 功能Id
     * @param lifecycle 生命周期
     * @param callback 剩余贝壳  SelectMaterialPack
     */
    fun checkFunPrice(id: String, lifecycle: Lifecycle, callback: (SelectMaterialPack?) -> Unit) {
        val selPack = SelectMaterialPack()
        Http.create(AiGenerateInterface::class.java, lifecycle).getAiFeeConfig(id)
            .flatMap {
                // Throwing inside flatMap stops the chain before the currency request is made.
                if (it.list.isNullOrEmpty()) throw IllegalArgumentException("参数不对")
                val data = it.list[0] as ResponseAIFee
                selPack.name = data.title ?: ""
                // unitPrice comes from sales_mode_desc and unitLength from cost_mode_desc. A -1
                // default marks an unparsable value and is rejected below, while mode, minDuration
                // and maxDuration fall back to 2, 1 and 300.
                selPack.unitPrice = NumberUtils.toInt(data.sales_mode_desc, -1)
                selPack.unitLength = NumberUtils.toInt(data.cost_mode_desc, -1)
                selPack.mode = NumberUtils.toInt(data.cost_mode, 2)
                selPack.minDuration = NumberUtils.toInt(data.duration_min, 1)
                selPack.maxDuration = NumberUtils.toInt(data.duration_max, 300)
                if (selPack.unitPrice == -1 || selPack.unitLength == -1) throw IllegalArgumentException(
                    "参数不对"
                )
                Http.create(PayInterface::class.java, lifecycle).currency
            }
            .subscribe(object : MainObjSubscriber<ResponseCurrency>() {
                override fun handleException(exption: NetworkException): Boolean {
                    // Callers receive null first, then the shared handling runs.
                    callback(null)
                    return super.handleException(exption)
                }

                override fun onResult(data: ResponseCurrency) {
                    data.let {
                        selPack.remainConch = it.totalConch
                    }
                    callback(selPack)
                }
            })
    }
}
