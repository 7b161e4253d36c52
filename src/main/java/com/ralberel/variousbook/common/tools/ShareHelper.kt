package com.ralberel.variousbook.common.tools

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ralberel.variousbook.common.R
import com.brareto.utils_standard.util.ResUtils
import com.brareto.utils_standard.util.ToastUtils
import java.io.FileNotFoundException

object ShareHelper {
    /**
     * 跳转到微信
     */
    fun shareToWeChat(mContext: Context, videoUri: String) {
        try {
            val intent = Intent()
            // setPackage limits the activities that may handle the share to that single package.
            intent.setPackage("com.tencent.mm")
            intent.action = Intent.ACTION_SEND
            intent.setType("video/*")
            try {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(videoUri))
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            mContext.startActivity(
                Intent.createChooser(
                    intent,
                    ResUtils.getString(R.string.common_share)
                )
            )

        } catch (e: Exception) {
            // Any exception while building or launching lands here, not only a missing app.
            ToastUtils.showShort(ResUtils.getString(R.string.common_uninstall_wechat))
        }
    }

    /**
     * 跳转到微信朋友圈
     */
    fun shareToWeChatTimeline(context: Context, videoUri: String) {
        try {
            val intent = Intent()
            val comp =
                ComponentName(
                    "com.tencent.mm",
                    "com.tencent.mm.ui.tools.ShareToTimeLineUI"
                )
            // An explicit component is started directly; if it cannot be found, startActivity
            // throws ActivityNotFoundException and the outer catch turns that into the toast.
            intent.component = comp
            intent.action = Intent.ACTION_SEND
            intent.setType("video/*")
            try {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(videoUri))
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            // Needed here because this intent itself is started, which lets a non-Activity context
            // launch it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showShort(ResUtils.getString(R.string.common_uninstall_wechat))
        }
    }

    /**
     * 跳转到qq分享
     */
    fun shareToQq(mContext: Context, videoUri: String) {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            try {
                intent.putExtra(
                    Intent.EXTRA_STREAM,
                    Uri.parse(videoUri)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The type is set after the flags here; all fields are read only when startActivity
            // runs, so this order has no effect.
            intent.type = "video/*"
            val comp =
                ComponentName(
                    "com.tencent.mobileqq",
                    "com.tencent.mobileqq.activity.JumpActivity"
                )
            intent.component = comp
            mContext.startActivity(
                Intent.createChooser(
                    intent,
                    ResUtils.getString(R.string.common_share)
                )
            )
        } catch (e: Exception) {
            ToastUtils.showShort(ResUtils.getString(R.string.common_uninstall_qq))
        }
    }

    /**
     * 分享视频
     */
    fun shareVideo(context: Context, videoUri: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "video/*"
        try {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(videoUri))
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        context.startActivity(
            Intent.createChooser(
                intent,
                ResUtils.getString(R.string.common_share)
            )
        )
    }
}
