/*
 * Ties one render engine to a LifecycleOwner. Construction registers it as an observer and builds
 * a thread-based playback controller, a core renderer driven by that controller, and a draft
 * storage chosen from the config. On ON_CREATE it clears the engine cache, becomes the instance
 * getCurrent returns, and copies the bundled "res" assets into the cache on the IO dispatcher.
 * ON_DESTROY drops that reference.
 */
package com.brareto.engine.avu.engine

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.brareto.engine.avu.draft.DraftPath
import com.brareto.engine.avu.draft.DraftStorage
import com.brareto.engine.avu.draft.DraftTemplate
import com.brareto.engine.avu.node.RenderNode
import com.brareto.engine.avu.widget.AVUDisplayView
import com.brareto.engine.cache.CachePaths
import com.brareto.engine.debug_tool.DebugMarker
import com.brareto.engine.debug_tool.DebugView
import com.brareto.engine.playback.PlaybackControl
import com.brareto.utils_standard.util.AppContextHolder
import com.brareto.utils_standard.util.FileCopyUtil
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * 项目引擎
 */
class AVUProject private constructor(
    val config: AVUProjectConfig,
    val lifecycleOwner: LifecycleOwner
) : LifecycleObserver{
    var overlay: AVUDisplayView? = null

    private var debugView: DebugMarker? = null

    /**
     * Kotlin runs initializers in source order, so this block runs before the properties below it
     * are assigned. If the owner is already created, the registry replays ON_CREATE to this
     * observer at once.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(this)

        if (lifecycleOwner is Activity) {
            if (config.isDebugMode) {
                val contentView =
                    lifecycleOwner.window.decorView.findViewById<View>(android.R.id.content)
                // The debug overlay is added only for an Activity owner in debug mode, so
                // debugView stays null otherwise.
                debugView = DebugView(this, contentView as ViewGroup, lifecycleOwner)
            }
        }
    }

    /**
     * It must come before coreRender, which is handed this controller.
     */
    val timeController: PlaybackControl = AVUTimeControllerByThread(this, lifecycleOwner)
    val coreRender = AVUCoreRender(this, config.autoRefresh, timeController, lifecycleOwner)
    private val renderView: DraftStorage =
        if (config.useDraft)
            DraftTemplate(this)
        else
            DraftPath(this)

    /**
     * There is no backing field, so each read returns coreRender's own effects list, and edits
     * made through it change the renderer.
     */
    val scenes: MutableList<RenderNode<*, *>>
            get() = coreRender.effects

    val sceneLiveData = MutableLiveData<RenderNode<*, *>>()

    /** 拷贝 assets 中 res 下的内容到引擎缓存目录 */
    private suspend fun copyAssetsFiles(): Boolean {
        return withContext(Dispatchers.IO) {
            val root = CachePaths.getEngineCacheDir()
            FileUtils.createOrExistsDir(root)
            // The asset tree is mirrored under the cache root, so asset "res/a/b.png" lands at
            // "root/a/b.png".
            val success = copyAssetsRecursive( "res", root)
            success
        }
    }

    /**
     * @param targetPath 目标路径
     */
    private fun copyAssetsRecursive(
        path: String,
        targetPath: String
    ): Boolean {
        // The non-short-circuit `and` keeps later siblings copying after one fails, while the
        // false result is kept.
        var success = true
        try {
            // 获取当前路径下的文件和文件夹列表
            val fileList = AppContextHolder.getContext().assets.list(path)
            // A null or empty listing is taken to mean a single file.
            if (fileList.isNullOrEmpty()) {
                // 如果是文件且目标不存在，直接复制
                if (!FileUtils.isFileExists(targetPath)) {
                    return FileCopyUtil.writeFileFromStream(targetPath, AppContextHolder.getContext().assets.open(path))
                }
            } else {
                // 如果是文件夹，递归处理
                for (fileName in fileList) {
                    // 构建新的路径
                    val newPath = "$path/$fileName"
                    val newTargetPath = "$targetPath/$fileName"

                    // 递归复制（失败后仍继续复制其余文件）
                    success = success and copyAssetsRecursive(
                        newPath,
                        newTargetPath
                    )
                }
            }
        } catch (e: IOException) {
            // An IOException from listing or opening fails only this branch, and the caller's loop
            // goes on.
            e.printStackTrace()
            success = false
        }
        return success
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(){
        // The cache is cleared before the copy starts, so every creation refills it.
        CachePaths.clearEngineCache()
        instance = this
        // The copy result is ignored.
        lifecycleOwner.lifecycleScope.launchWhenCreated {
            copyAssetsFiles()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(){

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop(){}

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(){
        instance = null
    }

    companion object {
        private var instance: AVUProject? = null
        fun getCurrent(): AVUProject?{
            return instance
        }
        fun create(config: AVUProjectConfig, lifecycleOwner: LifecycleOwner): AVUProject{
            // The duplicate is only logged. The new project is still built and takes over the
            // instance when its ON_CREATE arrives.
            if (getCurrent() != null){
                LogUtils.log("系统中已经存在一个渲染引擎，请检查是否发生内存泄露！")
            }
            return AVUProject(config, lifecycleOwner)
        }

        /**
         * It suspends in coreRender.awaitFrame before handing back the project.
         */
        suspend fun createByLifecycleAndWaitStart(config: AVUProjectConfig, owner: LifecycleOwner): AVUProject{
            return create(config, owner).also { project ->
                project.coreRender.awaitFrame()
            }
        }
    }
}
