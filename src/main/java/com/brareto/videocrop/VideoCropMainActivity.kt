/*
 * Hosts the crop screen. It reads the source video and options from the launching Intent, passes
 * them to VideoCropView, and returns a result to the caller when one of the two buttons is tapped.
 * In "justInfo" mode it returns only the first crop rectangle. Otherwise it starts an export
 * through the view and reports the output path, with VideoCropper.CropCallback events driving a
 * loading dialog. onDestroy releases the view.
 */
package com.brareto.videocrop

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.brareto.ui.dialog.LoadingDialogHolder
import com.brareto.utils_standard.util.ToastUtils
import com.brareto.videocrop.ffmpeg.VideoCropper
import com.brareto.videocrop.view.VideoCropView

class VideoCropMainActivity : AppCompatActivity() {
    private var cropView: VideoCropView? = null
    private var composeButton: ImageView? = null
    private var closeButton: ImageView? = null
    private var loadingDialog: LoadingDialogHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.video_crop_activity_main)

        cropView = findViewById(R.id.cropView)
        composeButton = findViewById(R.id.compose)
        closeButton = findViewById(R.id.close)
        loadingDialog = LoadingDialogHolder(this, this)

        // 获取参数
        var videoUri = intent.getStringExtra("videoUri") ?: ""
        var cropRatio = intent.getStringExtra("ratio") ?: "FREE"
        // An empty or absent "videoUri" extra closes the screen at once with a toast, and the
        // click listeners below are still attached.
        if (TextUtils.isEmpty(videoUri)) {
            ToastUtils.showLong("文件打开失败")
            finish()
        } else {
            cropView?.setVideoUri(videoUri)
            cropView?.setCropRatio(cropRatio)
        }


        // 设置点击事件
        composeButton?.setOnClickListener { onComposeClick(it) }
        closeButton?.setOnClickListener { onCloseClick(it) }
    }

    private fun onComposeClick(v: View) {
        val justInfo = intent.getBooleanExtra("justInfo", false)
        // Returns the first rectangle as "cropArea" without encoding any video; if the view has no
        // rectangle, no result is set and the caller receives the default RESULT_CANCELED.
        if (justInfo) {
            val cropRectList = cropView?.cropRectList
            val area = cropRectList?.getOrNull(0)
            area?.let {
                val intent = Intent()
                intent.putExtra("cropArea", it)
                setResult(RESULT_OK, intent)
            }
            finish()
        } else {
            val maxSize = intent.getIntExtra("maxLimit", -1)
            cropView?.startCrop(this, maxSize, object : VideoCropper.CropCallback {
                override fun onSuccess(path: String) {
                    loadingDialog?.dismissDialog()
                    val data = Intent()
                    data.putExtra("cropVideoPath", path)
                    setResult(RESULT_OK, data)
                    finish()
                    Log.e("success", "onSuccess: $path")
                }

                // On failure the dialog closes, but the screen stays open and no result is set.
                override fun onFailed() {
                    loadingDialog?.dismissDialog()
                    ToastUtils.showShort("裁剪失败")
                    Log.e("failed", "onFailed: ")
                }

                override fun onStart() {
                    loadingDialog?.showDialog(false, "视频裁剪中")

                }

                // Progress is treated as a fraction and truncated: 0.456 becomes 45, shown as
                // 视频裁剪中-45%; each update calls showDialog again with the new text.
                override fun onProgress(progress: Float) {
                    val percent = (progress * 100).toInt()
                    loadingDialog?.showDialog(false, "视频裁剪中-$percent%")
                }

            })
        }
    }

    private fun onCloseClick(v: View) {
        // An explicit RESULT_CANCELED with an empty Intent tells the caller that nothing was
        // produced.
        setResult(RESULT_CANCELED, Intent());
        finish()
    }

    override fun onDestroy() {
        cropView?.release()
        super.onDestroy()
    }

    companion object
}
