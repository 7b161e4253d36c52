/*
 * A bottom-sheet dialog that lets the user pick a mask shape and set the mask's transparency.
 * initData sets the seek bar from the alpha argument, writes each change into the shared
 * EditMainViewModel's maskRatio, then fetches the shape list through editApi and fills a
 * horizontal list. Tapping a shape downloads its shape image, gets a scaled copy and passes that
 * path to the view model along with a callback that dismisses the dialog.
 */
@file:Suppress("UPPER_BOUND_VIOLATED")

package com.ralberel.variousbook.edit.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralberel.variousbook.common.image.loadImage
import com.ralberel.variousbook.common.tools.BookCacheUtil
import com.ralberel.variousbook.common.tools.SpacingItemDecoration
import com.ralberel.variousbook.common.ui.BaseActivity
import com.ralberel.variousbook.common.ui.BaseDialogFragment
import com.ralberel.variousbook.edit.R
import com.ralberel.variousbook.edit.api.editApi
import com.ralberel.variousbook.edit.binding.IconNameBinding
import com.ralberel.variousbook.edit.binding.SeekBarListBinding
import com.ralberel.variousbook.edit.bean.MaskShapeItem
import com.ralberel.variousbook.edit.imaging.ImageFiles
import com.ralberel.variousbook.edit.vm.EditMainViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.middle.download.DefaultDownloadListener
import com.brareto.middle.download.DownloadManager
import com.brareto.network.optional.download.DownloadRequest
import com.brareto.utils_standard.util.DensityUtil
import kotlinx.coroutines.launch

/**
 * The alpha is kept in the arguments, so a dialog the system re-creates reads the same value.
 */
class SelectMaskShapeDlg() :
    BaseDialogFragment<SeekBarListBinding>() {

    /**
     * The value goes into the arguments rather than a field, because re-creation uses the
     * no-argument constructor.
     */
    constructor(alpha: Float) : this() {
        arguments = Bundle().apply { putFloat("alpha", alpha) }
    }

    /**
     * If the dialog was built with the no-argument constructor and given no arguments,
     * requireArguments throws here on first use in initData.
     */
    private val alpha by lazy { requireArguments().getFloat("alpha") }

    val adapter by lazy { MaskShapeAdapter() }

    /**
     * The view model comes from the host activity, so maskRatio changes reach the editor. The cast
     * fails if the host is not a BaseActivity.
     */
    private val editViewModel: EditMainViewModel by lazy {
        ViewModelProvider(context as BaseActivity<*>).get(EditMainViewModel::class.java)
    }

    override fun dialogStyle(): Int {
        return com.ralberel.variousbook.common.R.style.MSDialogStyle_bottomSheet
    }

    /**
     * The three slots are width, height and gravity: full width, content height, bottom edge.
     */
    override fun setWindowSize(size: IntArray) {
        size[0] = WindowManager.LayoutParams.MATCH_PARENT
        size[1] = WindowManager.LayoutParams.WRAP_CONTENT
        size[2] = Gravity.BOTTOM
    }

    override fun getLayoutId() = R.layout.edit_dlg_select_mask


    override fun initView() {

    }

    override fun initData() {

        // The seek bar shows transparency, the inverse of the mask alpha
        binding.seekBar.progress = ((1.0f - alpha) * 100).toInt()
        // With alpha 0.25 the progress is 75 and the button reads "75%". toInt truncates, so any
        // fraction left in the product is dropped.
        binding.btnSubmit.text = "${binding.seekBar.progress}%"

        // The listener is attached after the initial progress is set, so that first value does not
        // write back to maskRatio.
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.btnSubmit.text = "$progress%"
                // This reverses the earlier mapping: progress 75 gives a maskRatio of 0.25. It
                // ignores fromUser, so changes made in code are written as well.
                editViewModel.maskRatio.value = (100 - progress) / 100f
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })


        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(DensityUtil.dp(24f), true))
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            onItemClick(baseQuickAdapter, view, position)
        }

        // The request runs in the view model's scope, not the dialog's. A null data leaves the
        // list unchanged.
        editViewModel.viewModelScope.launch {
            editApi {
                val data = fetchMaskShapes().data
                if (data != null) {
                    adapter.setNewInstance(data)
                }
            }
        }
    }

    /**
     * Binds each item's preview icon and name, and skips holders that have no data binding.
     */
    class MaskShapeAdapter : BaseQuickAdapter<MaskShapeItem, BaseDataBindingHolder<IconNameBinding>>(R.layout.edit_item_mask_shape) {
        override fun convert(holder: BaseDataBindingHolder<IconNameBinding> , item: MaskShapeItem ) {
            val dataBinding = holder.dataBinding
            if (dataBinding != null) {
                val ivIcon = dataBinding.ivIcon
                ivIcon.loadImage(item.pre_icon)

                dataBinding.tvName.text = item.name
            }
        }

    }

    private fun onItemClick( baseQuickAdapter: BaseQuickAdapter<*, *> , view: View , position: Int ) {
        // The position indexes adapter.data directly.
        val maskTemplate = adapter.data[position]

        downloadMaskIcon(maskTemplate.shape_icon) { maskPic ->
            editViewModel.addPicVideoForMaskShape(maskPic) {
                dismiss()
            }
        }

    }

    /**
     * The image is downloaded into the "mask_shape" cache directory. With no context or an empty
     * URL it returns at once, so the callback never runs and the dialog stays open.
     */
    private fun downloadMaskIcon(
        url: String?,
        callback: (path: String) -> Unit
    ){
        context ?: return

        if(url.isNullOrEmpty()){
            return
        }
        val file = BookCacheUtil.getCacheFile("mask_shape")
        val request = DownloadRequest.newDirRequest(url, file.absolutePath)
        val downloadListener = object : DefaultDownloadListener() {
            override fun onSuccess(requests: MutableList<DownloadRequest>?) {
                request.file?.let {
                    // The callback gets the path from getScaledImagePath with 1280, not the raw
                    // download. If request.file is null, nothing is called.
                    val picPath = ImageFiles.getScaledImagePath(it.absolutePath, 1280)
                    callback.invoke(picPath)
                }
            }
        }

        val downloadBuilder = DownloadManager.DownloadBuilder(request)
            .cancelAll()
            .setListener(downloadListener)
            .build()

        downloadBuilder.start(context)
    }

}
