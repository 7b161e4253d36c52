/*
 * Introduction screen for the video-to-anime generator: toMake fetches the price pack for goods
 * "70" and, when a pack comes back, opens video selection with its fields.
 */
package com.brareto.ai_generate.ui.video_2_comic

import com.brareto.architecture.base.setLoading
import android.content.Intent
import android.text.TextUtils
import com.brareto.ai_generate.R
import com.brareto.ai_generate.bean.SelectMaterialPack
import com.brareto.ai_generate.ui.IntroduceActivity
import com.brareto.ai_generate.ui.select_material.SelectMaterialVideoActivity
import com.brareto.ai_generate.utils.PayUtils

class Video2ComicActivity : IntroduceActivity() {

    override fun getBannerResourceId(): Int {
        return R.mipmap.ai_generate_video2comic_banner
    }

    override fun getDescription(): String {
        return "使用人工智能技术，将视频转为动漫"
    }

    override fun getVideoLink(): String {
        return "http://media.example/SPZDMSP.mp4"
    }

    override fun getAiId(): String {
        return "ANIME_VIDEO_AI_DRAW"
    }

    override fun toMake() {
        setLoading(true)
        PayUtils.checkFunPrice("70", lifecycle) {
            // Loading is cleared before the null check, so a missing pack leaves the user here
            // with no navigation; a blank name is replaced by the default title.
            setLoading(false)
            it?.let {
                if (TextUtils.isEmpty(it.name)) {
                    it.name = "视频转漫画"
                }
                jumpSelectMaterial(it)
            }
        }
    }

    /**
     * Copies the pack's name, unitLength, unitPrice, remainConch and mode into extras for
     * SelectMaterialVideoActivity.
     */
    private fun jumpSelectMaterial(pack: SelectMaterialPack) {
        val intent = Intent(this, SelectMaterialVideoActivity::class.java)
        intent.putExtra("title", pack.name)
        intent.putExtra("unitLength", pack.unitLength)
        intent.putExtra("unitPrice", pack.unitPrice)
        intent.putExtra("remainConch", pack.remainConch)
        intent.putExtra("mode", pack.mode)
        startActivity(intent)
    }
}
