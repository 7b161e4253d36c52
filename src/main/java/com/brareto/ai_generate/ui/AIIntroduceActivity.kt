/*
 * Shows the introduction screen for one AI model, whose id arrives as a string extra. initData
 * requests the module list for that id, and the first item fills the banner, description, looping
 * video and buttons through inflaterTemplate. The main button has two paths. If Constants still
 * holds a processing task id for the model type, it opens WaitActivity. Otherwise toMake asks
 * PayUtils for the price pack and opens SelectMaterialActivity with it. The video starts in
 * onResume and pauses in onPause.
 */
package com.brareto.ai_generate.ui

import com.brareto.architecture.base.setLoading
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.brareto.ai_generate.Constants
import com.brareto.ai_generate.bean.ResponseAIModule
import com.brareto.ai_generate.bean.SelectMaterialPack
import com.brareto.ai_generate.databinding.AiGenerateActMainBinding
import com.brareto.ai_generate.net.AiGenerateInterface
import com.brareto.ai_generate.ui.select_material.SelectMaterialActivity
import com.brareto.ai_generate.utils.PayUtils
import com.brareto.architecture.extens.setOnThrottledClick
import com.brareto.network.Http
import com.brareto.network.template.result.MainListFirstSubscriber

class AIIntroduceActivity : BaseActivity<AiGenerateActMainBinding>() {
    companion object {
        /**
         * Extra key for the model id; without it initData returns at once and the screen stays
         * unfilled.
         */
        const val ARG_STR_ID = "id"
    }

    /**
     * Runs only from onFirstResult, so the history, next2 and privacy click handlers exist only
     * after the first item has loaded.
     */
    private fun inflaterTemplate(template: ResponseAIModule) {
        Glide.with(this).load(template.pre_img).into(binding.banner)
        binding.description.text = template.desc

        binding.videoView.setVideoURI(Uri.parse(template.video_url))

        binding.history.setOnThrottledClick {
            toHistory(template.model_type)
        }

        binding.next2.setOnThrottledClick {
            // A non-empty task id means a generation for this model type is still running, so the
            // user goes to the waiting screen instead of starting a new paid job.
            if (!TextUtils.isEmpty(Constants.getProcessingTaskId(template.model_type))) {
                val intent = Intent(this, WaitActivity::class.java).putExtra(
                    "type",
                    template.model_type
                )
                startActivity(intent)
            } else {
                toMake(template.model_type, template.title)
            }
        }

        binding.privacy.setOnThrottledClick {
            ARouter.getInstance().build("/app/shareWebView").withString(
                "webUrl",
                "https://www.app-company.example/aboutus/PrivacyStatement.html"
            ).navigation()
        }

        // The main button's picture is loaded from button_type as an image source, replacing
        // whatever the layout set.
        Glide.with(this).load(template.button_type).into(binding.next2)
    }

    /**
     * Copies each field of the price pack into an extra, so SelectMaterialActivity gets name, unit
     * length and price, remaining balance and mode.
     */
    private fun jumpSelectMaterial(pack: SelectMaterialPack) {
        Intent(this@AIIntroduceActivity, SelectMaterialActivity::class.java).let {
            it.putExtra("title", pack.name)
            it.putExtra("unitLength", pack.unitLength)
            it.putExtra("unitPrice", pack.unitPrice)
            it.putExtra("remainConch", pack.remainConch)
            it.putExtra("mode", pack.mode)
            startActivity(it)
        }
    }

    private fun toHistory(id: String) {
        val intent = Intent(this@AIIntroduceActivity, HistoryActivity::class.java)
            .putExtra("key", id)
        startActivity(intent)
    }

    /**
     * Shows the loading dialog while PayUtils fetches the price. The callback always hides it,
     * then does nothing on a null pack. A pack with an empty name takes the template title before
     * the jump.
     */
    private fun toMake(modelId: String, title: String) {
        setLoading(true)
        PayUtils.checkFunPrice(modelId, lifecycle) {
            setLoading(false)
            it?.also { pack ->
                if (TextUtils.isEmpty(pack.name)) pack.name = title
                jumpSelectMaterial(pack)
            }
        }
    }

    override fun initData() {
        val modelId = intent.getStringExtra(ARG_STR_ID) ?: return
        // The request is bound to this activity's lifecycle; an empty result never calls
        // onFirstResult, so nothing is inflated.
        Http.create(AiGenerateInterface::class.java, lifecycle).getAiMidList(modelId)
            .subscribe(object : MainListFirstSubscriber<ResponseAIModule>() {
                override fun onFirstResult(firstItem: ResponseAIModule) {
                    inflaterTemplate(firstItem)
                }
            })
    }

    override fun initView() {
        // Looping is switched on once the player is prepared, so the video replays until onPause.
        binding.videoView.setOnPreparedListener { it.isLooping = true }
        binding.back.setOnThrottledClick { finish() }
    }

    override fun onResume() {
        super.onResume()
        // Playback restarts each time the screen returns to the foreground, after pausing in
        // onPause.
        binding.videoView.start()
    }

    override fun onPause() {
        super.onPause()
        binding.videoView.pause()
    }
}
