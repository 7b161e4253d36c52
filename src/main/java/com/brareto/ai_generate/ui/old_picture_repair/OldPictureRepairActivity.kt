/*
 * Introduction screen for the old-photo repair feature: it gives IntroduceActivity its banner,
 * video link, description and AI id. When the user starts, toMake shows loading and requests the
 * fee config for goods "69". It then opens material selection with the returned title and price.
 * Loading is cleared in onComplete.
 */
package com.brareto.ai_generate.ui.old_picture_repair

import com.brareto.architecture.base.setLoading
import android.content.Intent
import com.brareto.ai_generate.R
import com.brareto.ai_generate.bean.ResponseAIFee
import com.brareto.ai_generate.net.AiGenerateInterface
import com.brareto.ai_generate.ui.IntroduceActivity
import com.brareto.ai_generate.ui.select_material.SelectMaterialImageActivity
import com.brareto.network.Http
import com.brareto.network.template.result.MainListFirstSubscriber
import com.brareto.utils_standard.util.PriceUtils

class OldPictureRepairActivity : IntroduceActivity() {

    override fun getBannerResourceId(): Int {
        return R.mipmap.ai_generate_old_picture_repair_banner
    }

    override fun getVideoLink(): String {
        return "http://media.example/LZPXFZST.mp4"
    }

    override fun getDescription(): String {
        return "使用人工智能技术，将模糊照片、斑驳痕迹修复，并针对面部进行了高清还原修复"
    }

    override fun getAiId(): String {
        return "ZIJIE_REPAIR_AI_DRAW"
    }

    /**
     * Navigation happens only inside onFirstResult, so the selection screen opens only after a fee
     * item arrives.
     */
    override fun toMake() {
        //跳转到选择素材界面
        setLoading(true)
        Http.create(AiGenerateInterface::class.java, lifecycle)
            .getAiFeeConfig("69")
            .subscribe(object : MainListFirstSubscriber<ResponseAIFee>() {

                override fun onComplete() {
                    super.onComplete()
                    // Clears the loading state that toMake set before the request.
                    this@OldPictureRepairActivity.setLoading(false)
                }

                override fun onFirstResult(firstItem: ResponseAIFee) {
                    // Uses a fixed title when the server title is null. The price is whatever
                    // PriceUtils.pricePersistence derives from sales_mode_desc with 1.
                    jumpSelectMaterial(firstItem.title ?: "老照片修复", PriceUtils.pricePersistence(firstItem.sales_mode_desc, 1))
                }
            })
    }

    /**
     * The key and goodsId here match getAiId and the fee request, so the selection screen works on
     * the same item.
     */
    private fun jumpSelectMaterial(name: String, price: Int) {
        Intent(this, SelectMaterialImageActivity::class.java).apply {
            putExtra("title", name)
            putExtra("unitPrice", price)
            putExtra("key", "ZIJIE_REPAIR_AI_DRAW")
            putExtra("goodsId", "69")
            startActivity(this)
        }
    }
}
