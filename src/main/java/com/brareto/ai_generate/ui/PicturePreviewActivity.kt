/*
 * Shows a generated image from a local file path passed in the intent, and lets the user either
 * save it to the album or save it and then send it to another app. Both buttons re-read the bitmap
 * from the path and write a new JPEG to the album on each tap. Sharing then passes the saved
 * copy's path to share2DouYin, which wraps it in a file provider content Uri.
 */
package com.brareto.ai_generate.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.brareto.ai_generate.R
import com.brareto.ai_generate.databinding.AiGenerateActPicturePreviewBinding
import com.brareto.architecture.extens.setThrottledClick
import com.brareto.utils_standard.util.ImageUtils
import com.brareto.utils_standard.util.ToastUtils
import java.io.File

class PicturePreviewActivity : BaseActivity<AiGenerateActPicturePreviewBinding>() {

    companion object {

        /**
         * Intent extra key for the path of the image file to show; without it the screen closes at
         * once.
         */
        const val ARG_STR_IMG_PATH = "imgPath"
    }

    private val layoutId = R.layout.ai_generate_act_picture_preview

    override fun getLayoutId() = layoutId

    override fun initView() {

        binding.ivClose.setThrottledClick { finish() }
        val path = intent.getStringExtra(ARG_STR_IMG_PATH)
        if (path == null) {

            finish()
            return
        }
        Glide.with(this).load(File(path)).into(binding.ivContent)

        binding.rlShareDy.setThrottledClick {

            //保存后跳转到抖音
            val bitmap = ImageUtils.getBitmap(path)
            // If saving to the album returns no file, the tap ends here and nothing is shared.
            val saveFile =
                ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG)
                    ?: return@setThrottledClick

            share2DouYin(this, saveFile.absolutePath)
        }

        binding.rlSave.setThrottledClick {

            //保存到相册
            val bitmap = ImageUtils.getBitmap(path)
            // Every tap saves a fresh copy; the toast reports only whether this save returned a
            // file.
            val saveFile = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG)
            ToastUtils.showShort(if (saveFile != null) "保存成功" else "保存失败")
        }

    }

    /**
     * 分享单张图片到抖音
     */
    fun share2DouYin(activity: Activity, picFile: String) {
        try {
            val intent = Intent()
            // Restricting the intent to this package makes startActivity throw when that app is
            // missing, and the outer catch turns that into the install-or-upgrade toast.
            intent.setPackage("com.ss.android.ugc.aweme")
            intent.action = Intent.ACTION_SEND
            intent.type = "image/*" // 表示分享内容的数据类型
            var uri: Uri? = null
            // The file goes out as a content Uri of the app's file provider. If none can be made,
            // uri stays null and the intent is still sent.
            try {
                uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", File(picFile))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The target app is started in a new task rather than inside this activity's task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            activity.startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showLong("您需要安装或升级抖音客户端")
        }
    }
}
