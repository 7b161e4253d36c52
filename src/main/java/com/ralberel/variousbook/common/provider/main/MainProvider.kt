/*
 * Contract for opening the main, splash, draft and save-audio or save-video pages, and for showing
 * a two-button confirmation dialog. In showConfirmDialog the sure and cancel callbacks default to
 * no-ops and cancelable defaults to true, so callers may omit them; the watermark for saved video
 * defaults to null.
 */
package com.ralberel.variousbook.common.provider.main

import android.content.Context
import com.brareto.architecture.provider.BaseProvider

interface MainProvider : BaseProvider {

    override fun init(context: Context) {
        super.init(context)
    }

    /**
     * 主页
     * */
    fun toMainPage(needRefresh: Boolean)

    /**
     * 闪屏页
     * */
    fun toSplashPage()

    /**
     * 草稿箱
     * */
    fun toDraftPage()

    /**
     * 保存音频
     * */
    fun toSaveAudioPage(path: String)

    /**
     * 保存视频
     * */
    fun toSaveVideoPage(path: String, waterMark: String? = null)

    /**
     * 显示二次确认弹框
     * * */
    fun showConfirmDialog(title: String, content: String, sureText: String, onSureCallback: () -> Unit = {}, cancelText: String,
                          onCancel: () -> Unit = {}, cancelable: Boolean? = true)

}
