/*
 * Shows a horizontal, paged list of themes for one tag and, on a tap or automatically for the
 * first item, gets the chosen theme ready for the editor. A theme without a resource URL stays in
 * place: its background, material and font URLs are rewritten to cache paths, missing files are
 * downloaded, and the theme is published to the activity-scoped EditMainViewModel. A theme with a
 * URL is downloaded as a zip and unpacked, its JSON config is parsed into a DemoBean, asset names
 * are checked and turned into paths, missing fonts are fetched, and the result is published as
 * demo. Both paths report success through mDownSucess(true), and both fill the shared
 * pendingRequests after clearing it.
 */
package com.ralberel.variousbook.edit.dialog.theme

import android.text.TextUtils
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralberel.variousbook.common.tools.BookCacheUtil
import com.ralberel.variousbook.common.tools.SpacingItemDecoration
import com.ralberel.variousbook.common.ui.BaseFragment
import com.ralberel.variousbook.edit.R
import com.ralberel.variousbook.edit.bean.BookTheme
import com.ralberel.variousbook.edit.bean.DemoBean
import com.ralberel.variousbook.edit.bean.TagBean
import com.ralberel.variousbook.edit.binding.ScrollableListBinding
import com.ralberel.variousbook.edit.imaging.LoadMoreListener
import com.ralberel.variousbook.edit.vm.EditMainViewModel
import com.ralberel.variousbook.edit.vm.ThemeViewModel
import com.google.gson.JsonSyntaxException
import com.syrira.common.utils.util.FileIOUtils
import com.syrira.common.utils.util.JsonUtils
import com.syrira.common.utils.util.ToastUtils
import com.syrira.common.utils.vcoreutil.ZipUtils
import com.brareto.middle.download.DefaultDownloadListener
import com.brareto.middle.download.DownloadListener
import com.brareto.middle.download.DownloadManager
import com.brareto.network.optional.download.DownloadRequest
import com.brareto.utils_standard.util.ClickUtils
import com.brareto.utils_standard.util.DensityUtil
import com.brareto.utils_standard.util.FileUtils
import java.io.File

/**
 * tagBean picks the page data and is reused for every load; in this class mDownSucess is only ever
 * called with true, and only after a theme or demo has been published.
 */
class ThemeListFragment(
    private val tagBean: TagBean,
    private val autoSelectFirst: Boolean,
    private val mDownSucess: (Boolean) -> Unit
) : BaseFragment<ScrollableListBinding>() {

    /**
     * The theme list is scoped to this fragment, while editMainViewModel is shared with the
     * activity so the theme or demo set here reaches the editor outside this list.
     */
    private val themeViewModel: ThemeViewModel by viewModels()
    private val editMainViewModel: EditMainViewModel by activityViewModels()

    private val themeAdapter = ThemeAdapter()
    // 待下载的请求列表
    private val pendingRequests = mutableListOf<DownloadRequest>()
    /**
     * Makes sure the automatic selection happens at most once for each fragment instance.
     */
    private var firstAutoSelected = false


    override fun getLayoutId(): Int {
        return R.layout.edit_layout_recycler_view
    }

    override fun initData() {
        // Passes false for the initial load; the scroll listener below passes true to ask for more
        // of the same tag.
        themeViewModel.loadThemeList(tagBean, false)
    }

    override fun initView() {
        initThemeList()
    }

    private fun initThemeList() {
        binding.recyclerView.apply {
            setNestedScrollingEnabled(false)
            layoutManager = LinearLayoutManager(this@ThemeListFragment.context, LinearLayoutManager.HORIZONTAL, false)
            setPadding(DensityUtil.dp2px(16f), 0, DensityUtil.dp2px(16f), 0)
            addItemDecoration(
                SpacingItemDecoration(
                    DensityUtil.dp2px(3f),
                    true,
                    true
                )
            )
            // When the user scrolls near the end of the horizontal list, the next page is
            // requested, and the observer below receives the grown list.
            addOnScrollListener(object : LoadMoreListener() {
                override fun loadMore() {
                    themeViewModel.loadThemeList(tagBean, true)
                }
            })
            adapter = themeAdapter
        }

        themeAdapter.setOnItemClickListener { adapter, view, position ->
            if (ClickUtils.isFastClick()) {
                return@setOnItemClickListener
            }
            downloadOrApplyTheme(themeAdapter.data[position])
        }

        themeViewModel.getPageData(tagBean.id).observe(this) {
            // Replaces the whole adapter data with each emission, so positions stay in line with
            // themeAdapter.data used by the click handler.
            themeAdapter.setNewInstance(it?.toMutableList())
            // This runs on every list emission, including those that follow loadMore, but the
            // first item is applied only once when autoSelectFirst is set.
            if (autoSelectFirst && !firstAutoSelected && themeAdapter.itemCount > 0) {
                firstAutoSelected = true
                downloadOrApplyTheme(themeAdapter.data[0])
            }
        }
    }

    /**
     * A null or empty resource_url takes the local path; any other value is fetched as a zip.
     */
    private fun downloadOrApplyTheme(theme: BookTheme) {
        if (theme.resource_url.isNullOrEmpty()) {
            prepareLocalTheme(theme)
        } else {
            downloadThemeZip(theme.resource_url!!)
        }
    }

    /**
     * 检查目录下的资源文件是否存在，文件名为空时由 allowEmpty 决定是否通过
     */
    private fun checkResourceExists(
        fileName: String,
        allowEmpty: Boolean,
        fieldName: String,
        dirPath: String
    ): Boolean {
        // With an empty name the result depends only on allowEmpty: true passes silently, false
        // shows a toast and fails. parseThemeZip calls this only with non-empty names.
        if (TextUtils.isEmpty(fileName)) {
            var result = true
            if (!allowEmpty) {
                ToastUtils.showShort(fieldName + "字段不能为空")
                result = false
            }
            return result
        }
        // dirPath is joined to the name with no separator, so it must already end in one, as
        // unzipPath does.
        if (FileUtils.isFileExists(dirPath + fileName)) {
            return true
        }
        ToastUtils.showShort("未在当前目录下找到" + fileName + "+文件")
        return false
    }

    /**
     * 从网络下载的改为本地文件路径
     * 文件或文件夹不存在的添加到下载列表
     */
    private fun localizeTextFont(bean: BookTheme.TextInfoBean?, dir: String) {
        bean?.let { info ->
            info.text_FontData?.let {
                if (it.startsWith("http")) {
                    val pathSegments = it.split("/")
                    val localFile = dir + "/" + pathSegments[pathSegments.size - 1]
                    if (!File(localFile).exists()) {
                        val relatedUrl = it.split("|")
                        pendingRequests.add(
                            DownloadRequest.newDirRequest(relatedUrl[relatedUrl.size - 1], dir)
                        )
                    }
                    // The field is rewritten in place whether or not a download was queued; values
                    // that do not start with "http" are left as they are.
                    info.text_FontData = dir + "/" + pathSegments[pathSegments.size - 1]
                }
            }
        }
    }

    /**
     * 从网络下载的改为本地文件路径
     * 文件或文件夹不存在的添加到下载列表
     */
    private fun prepareLocalTheme(theme: BookTheme) {
        pendingRequests.clear()

        // Images get a folder of their own named theme_ plus the id, while fonts go to one shared
        // font cache folder.
        val bookThemeDir = File(
            BookCacheUtil.getCacheFile("theme"),
            "theme_" + theme.id
        ).absolutePath
        val bookFontDir = BookCacheUtil.getCacheFile("font").absolutePath

        FileUtils.createOrExistsDir(bookThemeDir)

        if (!theme.bg_img.isNullOrEmpty()) {
            // The "bg_" prefix, like "ml_" below, keeps the background from colliding with a
            // material file of the same name in this folder.
            val localFile =
                bookThemeDir + File.separator + "bg_" + FileUtils.getFileName(theme.bg_img)
            if (!FileUtils.isFileExists(localFile)) {
                pendingRequests.add(DownloadRequest.newFileRequest(theme.bg_img, localFile))
            }
            // The bean is changed in place, so the published theme points at local files even
            // while they are still downloading.
            theme.bg_img = localFile
        }
        localizeTextFont(theme.text1_info, bookFontDir)
        localizeTextFont(theme.text2_info, bookFontDir)
        localizeTextFont(theme.text3_info, bookFontDir)
        localizeTextFont(theme.text4_info, bookFontDir)
        localizeTextFont(theme.text5_info, bookFontDir)
        localizeTextFont(theme.text6_info, bookFontDir)

        theme.materialList?.forEach { material ->
            material.m_url?.let {
                val localfile =
                    bookThemeDir + File.separator + "ml_" + FileUtils.getFileName(it)
                if (!FileUtils.isFileExists(localfile)) {
                    pendingRequests.add(DownloadRequest.newFileRequest(it, localfile))
                }
                material.m_url = localfile
            }
        }

        // The theme is published and the caller told only after the merged download succeeds; this
        // listener handles nothing else, so a failed download publishes nothing.
        if (pendingRequests.size > 0) {
            startDownload(pendingRequests, object : DefaultDownloadListener() {
                override fun onSuccess(requests: MutableList<DownloadRequest>) {
                    editMainViewModel.theme.value = theme
                    mDownSucess(true)
                }
            })
        } else {
            editMainViewModel.theme.value = theme
            mDownSucess(true)
        }
    }

    private fun startDownload(requests: MutableList<DownloadRequest>, listener: DownloadListener) {
        // Without a context nothing starts and the listener is never called.
        if (context == null) {
            return
        }
        // Merged mode reports all requests through a single onSuccess call.
        DownloadManager.DownloadBuilder(requests).setMerged(true).setListener(listener).build().start(context)
    }

    /**
     * 下载 .zip 模板文件并处理
     */
    private fun downloadThemeZip(url: String) {
        val themeDir = BookCacheUtil.getCacheFile("theme")
        // A directory request, so the file name is settled by the download and read back from
        // request.file afterwards.
        val request = DownloadRequest.newDirRequest(url, themeDir.absolutePath)

        val downloadCallback = object : DefaultDownloadListener() {
            override fun onSuccess(requests: MutableList<DownloadRequest>) {
                val zipFile = request.file
                // If the zip is missing or parsing yields null, nothing is published and
                // mDownSucess is not called.
                if (zipFile != null && FileUtils.isFile(zipFile)) {
                    parseThemeZip(zipFile) { data ->
                        data?.let {
                            editMainViewModel.demo.value = data
                            mDownSucess(true)
                        }
                    }
                }
            }
        }
        // Clearing before adding makes this zip the only request in the download.
        pendingRequests.clear()
        pendingRequests.add(request)
        startDownload(pendingRequests, downloadCallback)
    }

    /**
     * 解析下载的模板配置文件
     */
    private fun parseThemeZip(file: File, callback: (DemoBean?) -> Unit) {
        pendingRequests.clear()
        var data: DemoBean? = null
        // The archive is unpacked into a folder beside it, named after the zip without its
        // extension and ending in "/" so asset names can be appended directly.
        val unzipPath = FileUtils.getDirName(file) + "/" + FileUtils.getFileNameNoExtension(file) + "/"
        val bookFontDir = BookCacheUtil.getCacheFile("font").absolutePath
        if (!ZipUtils.unzipFile(file.absolutePath, unzipPath)) {
            ToastUtils.showShort("解压失败，请检查资源文件是否有误或者内存是否充足")
            callback(data)
            return
        }
        var jsonFile: File? = null
        val list = File(unzipPath).listFiles()
        // Takes the first top-level entry whose path contains ".json"; subfolders are not
        // searched.
        for (value in list) {
            if (value.absolutePath.contains(".json")) {
                jsonFile = value
                break
            }
        }
        if (null == jsonFile) {
            ToastUtils.showShort("未找到index.json配置文件")
            callback(data)
            return
        }
        // Only JSON syntax errors are caught; they leave data null, which the next check reports.
        try {
            val jsonStr = FileIOUtils.readFile2String(jsonFile, "UTF-8")
            data = JsonUtils.fromJson(jsonStr, DemoBean::class.java)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }
        if (data == null) {
            ToastUtils.showShort("资源文件不完整")
            callback(data)
            return
        }

        // Once a check fails, every later group is skipped. For example, a missing background
        // means masks, photos and fonts are never checked.
        var assetsCheckPass = true
        if (!data.background.isNullOrEmpty()) {
            val isExists = checkResourceExists(data.background, true, "", unzipPath)
            if (isExists) {
                data.background = unzipPath + data.background
            } else {
                assetsCheckPass = false
            }
        }

        if (assetsCheckPass) {
            if (!data.video_Content_Mask.isNullOrEmpty()) {
                val isExists =
                    checkResourceExists(data.video_Content_Mask, true, "", unzipPath)
                if (isExists) {
                    data.video_Content_Mask = unzipPath + data.video_Content_Mask
                } else {
                    assetsCheckPass = false
                }
            }
        }

        if (assetsCheckPass) {
            // Within the photo loop a failure does not stop the loop, so later photos are still
            // checked and rewritten.
            for (i in data.photo.indices) {
                val pBean = data.photo[i]
                if (!pBean.photo.isNullOrEmpty()) {
                    val isExists = checkResourceExists(pBean.photo, false, "", unzipPath)
                    if (isExists) {
                        pBean.photo = unzipPath + pBean.photo
                    } else {
                        assetsCheckPass = false
                    }
                }
                if (!pBean.photoMask.isNullOrEmpty()) {
                    val isExists =
                        checkResourceExists(pBean.photoMask, true, "", unzipPath)
                    if (isExists) {
                        if (!pBean.photoMask.isNullOrEmpty()) {
                            pBean.photoMask = unzipPath + pBean.photoMask
                        }
                    } else {
                        assetsCheckPass = false
                    }
                }
            }
        }

        if (assetsCheckPass) {
            for (i in data.text.indices) {
                // Null text entries are skipped; the font handling matches localizeTextFont,
                // writing into the shared font cache.
                val pBean = data.text[i] ?: continue
                if (pBean.text_FontData.startsWith("http")) {
                    val pathSegments = pBean.text_FontData.split("/")
                    val localFile = bookFontDir + "/" + pathSegments[pathSegments.size - 1]
                    if (!File(localFile).exists()) {
                        val relatedUrl = pBean.text_FontData.split("|")
                        pendingRequests.add(
                            DownloadRequest.newDirRequest(
                                relatedUrl[relatedUrl.size - 1],
                                bookFontDir
                            )
                        )
                    }
                    pBean.text_FontData =
                        bookFontDir + "/" + pathSegments[pathSegments.size - 1]
                }
            }
        }

        // Any failed asset check delivers null to the callback, even though some paths in data may
        // already have been rewritten.
        if (!assetsCheckPass) {
            ToastUtils.showShort("资源文件不完整")
            callback(null)
            return
        }

        // When no font is missing, the callback runs at once on the current thread rather than
        // after a download.
        if (pendingRequests.size == 0) {
            callback(data)
            return
        }

        startDownload(
            pendingRequests,
            SuccessCallback(callback, data)
        )
    }

    /**
     * Holds the parsed data until the font download reports success. It is declared without inner,
     * so it keeps no reference to the fragment apart from what the callback captures.
     */
    class SuccessCallback(
        val callback: (DemoBean?) -> Unit,
        val data: DemoBean?
    ) : DefaultDownloadListener() {
        override fun onSuccess(requests: MutableList<DownloadRequest>) {
            callback(data)
        }
    }
}
