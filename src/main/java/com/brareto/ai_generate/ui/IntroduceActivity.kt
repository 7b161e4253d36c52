/*
 * Base introduction screen for one AI feature: subclasses supply the looping sample video, the
 * banner, the description, the type id and the action behind the make button. initView binds these
 * to the shared layout and wires the back, history, make and privacy actions. onResume and onPause
 * start and pause the video with the activity, and getAiId becomes HistoryActivity's type extra.
 */
package com.brareto.ai_generate.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.brareto.ai_generate.ModuleAppUtil
import com.brareto.ai_generate.databinding.AiGenerateActMainBinding
import com.brareto.architecture.LayoutIdResolver
import com.brareto.architecture.extens.setOnThrottledClick

/**
 * 简介页基类
 */
abstract class IntroduceActivity : BaseActivity<AiGenerateActMainBinding>() {
    abstract fun getVideoLink(): String
    abstract fun getBannerResourceId(): Int
    abstract fun getDescription(): String
    abstract fun getAiId(): String
    abstract fun toMake()
    override fun getLayoutId(): Int {
        // Resolves the layout from the direct superclass of the runtime class, so every direct
        // subclass gets the layout tied to this base class.
        return LayoutIdResolver.getLayoutId(resources, packageName, this::class.java.superclass!!)
    }

    override fun initView() {
        binding.banner.setImageResource(getBannerResourceId())
        binding.description.text = getDescription()
        binding.videoView.setOnPreparedListener {
            it.isLooping = true
        }
        binding.videoView.setVideoURI(Uri.parse(getVideoLink()))
        binding.back.setOnThrottledClick {
            finish()
        }
        binding.history.setOnThrottledClick {
            toHistory()
        }
        binding.next.setOnThrottledClick {
            toMake()
        }
        // The privacy link is hidden in the book app, though its click handler is still attached.
        if (ModuleAppUtil.isBookApp()) {
            binding.privacy.visibility = View.GONE
        }
        binding.privacy.setOnThrottledClick {
            ARouter.getInstance()
                .build("/app/shareWebView")
                .withString(
                    "webUrl",
                    "https://www.company.example/aboutus/PrivacyStatement.html"
                )
                .navigation()
        }
        binding.next.text = confirmText()
    }

    override fun onResume() {
        super.onResume()
        binding.videoView.start()
    }

    override fun onPause() {
        super.onPause()
        binding.videoView.pause()
    }

    /**
     * Subclasses override this to relabel the make button.
     */
    open fun confirmText(): String = "点击生成"

    private fun toHistory() {
        startActivity(
            Intent(
                this@IntroduceActivity,
                HistoryActivity::class.java
            ).apply {
                putExtra(HistoryActivity.ARG_STR_TYPE, getAiId())
            })
    }
}
