/*
 * Introduction screen for the parallel-universe image generator: toMake requests the fee
 * configuration for goods "71", takes its first entry and opens image selection with that entry's
 * title and price. Loading is switched on before the request and off when the subscriber
 * completes.
 */
package com.brareto.ai_generate.ui.universe

import com.brareto.architecture.base.setLoading
import android.content.Intent
import com.brareto.ai_generate.R
import com.brareto.ai_generate.bean.ResponseAIFee
import com.brareto.ai_generate.net.AiGenerateInterface
import com.brareto.ai_generate.ui.IntroduceActivity
import com.brareto.ai_generate.ui.select_material.SelectMaterialImageActivity
import com.brareto.network.Http
import com.brareto.network.template.result.MainListFirstSubscriber
import com.brareto.utils_standard.util.ParseUtils

class AIUniverseActivity : IntroduceActivity() {

    override fun getBannerResourceId(): Int {
        return R.mipmap.ai_generate_universe_banner
    }

    override fun getDescription(): String {
        return "上传一张自己照片，解锁平行宇宙另一个自己"
    }

    override fun getVideoLink(): String {
        return "http://media.example/SXQYZSP.mp4"
    }

    override fun getAiId(): String {
        return "FLASHING_AI_DRAW"
    }

    override fun confirmText(): String {
        return "上传视频"
    }

    override fun toMake() {
        setLoading(true)
        Http.create(AiGenerateInterface::class.java, lifecycle).getAiFeeConfig("71").subscribe(object : MainListFirstSubscriber<ResponseAIFee>() {

            override fun onFirstResult(firstItem: ResponseAIFee) {
                // A missing title falls back to the default, and sales_mode_desc is parsed as the
                // unit price with 1 as the default.
                jumpSelectMaterial(firstItem.title ?: "瞬息全宇宙", ParseUtils.toInt(firstItem.sales_mode_desc, 1))
            }

            override fun onComplete() {
                super.onComplete()
                this@AIUniverseActivity.setLoading(false)
            }
        })
    }

    /**
     * Passes title and price plus the AI key and goods id used elsewhere in this class.
     */
    private fun jumpSelectMaterial(title: String?, price: Int) {
        val intent = Intent(this, SelectMaterialImageActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("unitPrice", price)
        intent.putExtra("key", "FLASHING_AI_DRAW")
        intent.putExtra("goodsId", "71")
        startActivity(intent)
    }
}
