/*
 * Presents a bottom-sheet dialog with three ways to pick a book background: a local picture, a
 * local video, or a picture from the SelectBookBgAct screen. Each choice runs a coroutine in the
 * scope of the EditMainViewModel owned by the host activity. The coroutine awaits the user's pick,
 * writes the path into bgPicPath or bgVideoPath, then dismisses the dialog. Both local options
 * first resolve a ResourceSelectorProvider from ProviderRegistry, creating and caching it on first
 * use. A null, empty or non-OK result leaves the dialog open and the view model unchanged.
 */
package com.ralberel.variousbook.edit.dialog

import android.app.Activity
import android.view.Gravity
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ralberel.variousbook.common.provider.selector.ResourceSelectorProvider
import com.ralberel.variousbook.common.ui.BaseActivity
import com.ralberel.variousbook.common.ui.BaseDialogFragment
import com.ralberel.variousbook.edit.R
import com.ralberel.variousbook.edit.act.SelectBookBgAct
import com.ralberel.variousbook.edit.binding.MediaTypeBinding
import com.ralberel.variousbook.edit.vm.EditMainViewModel
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.awaitFragmentResult
import com.brareto.architecture.extens.setOnThrottledClick
import com.brareto.architecture.provider.ProviderRegistry
import com.brareto.utils_standard.util.UriFileUtils
import com.zhihu.matisse.MimeType
import kotlinx.coroutines.launch

class SelectBgMaterialDlg : BaseDialogFragment<MediaTypeBinding>() {
    private val mEditViewModel: EditMainViewModel by lazy {
        // Scoped to the host activity, so the editor screen shares this instance. The cast
        // requires the dialog to be shown from a BaseActivity, and lazy defers the lookup until
        // the first click, when the context exists.
        ViewModelProvider(context as BaseActivity<*>).get(EditMainViewModel::class.java)
    }

    override fun dialogStyle(): Int {
        return com.ralberel.variousbook.common.R.style.MSDialogStyle_bottomSheet
    }

    /**
     * Index 0 is the width, 1 the height and 2 the gravity, so the array needs at least three
     * slots. Here the sheet spans the screen width, wraps its content and sits at the bottom.
     */
    override fun setWindowSize(size: IntArray) {
        size[0] = WindowManager.LayoutParams.MATCH_PARENT
        size[1] = WindowManager.LayoutParams.WRAP_CONTENT
        size[2] = Gravity.BOTTOM
    }

    override fun initView() {
    }

    override fun getLayoutId(): Int {
        return R.layout.edit_dlg_select_bg_material
    }

    override fun initData() {
        binding.ivPic.setOnThrottledClick {
            selectLocalPic()
        }
        binding.ivVideo.setOnThrottledClick {
            seelectLocalVideo()
        }
        binding.ivOnline.setOnThrottledClick {
            selectOnlinePic()
        }
    }

    // 选择本地视频
    private fun seelectLocalVideo() {
        // viewModelScope ties this coroutine to the view model rather than to the dialog, so it is
        // cancelled only when the view model is cleared.
        mEditViewModel.viewModelScope.launch {
            // Look up the registered provider, creating and initialising it on first use
            val mSelectProvider = synchronized(ProviderRegistry) {
                var provider =
                    ProviderRegistry.providerInstances[ResourceSelectorProvider::class.java] as? ResourceSelectorProvider
                if (provider == null) {
                    val implClass = ProviderRegistry.providerClasses[ResourceSelectorProvider::class.java]
                    if (implClass != null) {
                        try {
                            val instance = implClass.newInstance() as ResourceSelectorProvider
                            // The instance is cached under the lock before init runs, so a later
                            // caller finds it instead of creating another.
                            ProviderRegistry.providerInstances[ResourceSelectorProvider::class.java] = instance
                            instance.init(application.applicationContext)
                            provider = instance
                        } catch (e: InstantiationException) {
                            e.printStackTrace()
                        } catch (e: IllegalAccessException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // With no registered implementation class, or a failed construction that is only
                // printed, null reaches the NullPointerException below, thrown inside the
                // coroutine.
                provider
            } ?: throw NullPointerException(
                "not found provider impl : " + ResourceSelectorProvider::class.java.simpleName + " , please check @Provider"
            )
            // 5 * 60 * 1000 evaluates to 300000 as the maximum duration. A null result stores
            // nothing.
            mSelectProvider.selectTrimVideo(maxDuration = 5 * 60 * 1000)?.let {
                // The video path goes into bgVideoPath, while both picture options write
                // bgPicPath.
                mEditViewModel.bgVideoPath.value = it
                dismiss()
            }
        }
    }

    // 选择本地图片
    private fun selectLocalPic() {
        mEditViewModel.viewModelScope.launch {
            // Look up the registered provider, creating and initialising it on first use
            val mSelectProvider = synchronized(ProviderRegistry) {
                var provider =
                    ProviderRegistry.providerInstances[ResourceSelectorProvider::class.java] as? ResourceSelectorProvider
                if (provider == null) {
                    val implClass = ProviderRegistry.providerClasses[ResourceSelectorProvider::class.java]
                    if (implClass != null) {
                        try {
                            val instance = implClass.newInstance() as ResourceSelectorProvider
                            ProviderRegistry.providerInstances[ResourceSelectorProvider::class.java] = instance
                            instance.init(application.applicationContext)
                            provider = instance
                        } catch (e: InstantiationException) {
                            e.printStackTrace()
                        } catch (e: IllegalAccessException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                provider
            } ?: throw NullPointerException(
                "not found provider impl : " + ResourceSelectorProvider::class.java.simpleName + " , please check @Provider"
            )
            val select = mSelectProvider.select(MimeType.ofImage(), 1, 1)
            // Each URI becomes a file and only the first absolute path is kept, so the list must
            // be non-empty before it[0] is read.
            select?.takeIf { it.isNotEmpty() }?.map { UriFileUtils.toFile(it).absolutePath }?.let {
                mEditViewModel.bgPicPath.value = it[0]
                dismiss()
            }
        }
    }

    // 选择在线图片
    private fun selectOnlinePic() {
        mEditViewModel.viewModelScope.launch {
            // Starts SelectBookBgAct and suspends until it delivers a result to this fragment.
            val data = this@SelectBgMaterialDlg.awaitFragmentResult(SelectBookBgAct::class.java)
            if (data.resultCode == Activity.RESULT_OK && data.data != null) {
                // getStringExtra returns null when no path extra was set, which then becomes the
                // stored value.
                mEditViewModel.bgPicPath.value = data.data!!.getStringExtra("path")
                dismiss()
            }
        }
    }
}
