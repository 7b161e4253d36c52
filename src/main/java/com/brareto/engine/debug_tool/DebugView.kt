/*
 * Puts a debug overlay over a parent view group for an AVUProject and drives a set of menu pages
 * from one floating button. Each click goes to toggleOrShowRootMenu. If pageRootLayout already has
 * children, the click only resizes that container. Otherwise it builds the root Engine page, whose
 * rows open render info, config, preview surface or element pages by position. Every page is
 * created with binding.pageRootLayout and lifecycleOwner. Pages that can refresh keep their items
 * list alive and refill it in a notify callback, so they re-read live project state. The lifecycle
 * observer registered in init detaches the overlay when the owner is destroyed.
 */
package com.brareto.engine.debug_tool

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.google.gson.JsonObject
import com.brareto.engine.avu.R
import com.brareto.engine.avu.binding.DebugLayoutBindingBase
import com.brareto.engine.avu.effect.AVUEffect
import com.brareto.engine.avu.engine.AVUProject
import com.brareto.engine.avu.node.RenderNode
import com.brareto.engine.avu.node.effectsOf
import com.brareto.engine.avu.node.composite.CompositeRenderNode
import com.brareto.engine.cache.CachePaths
import com.brareto.engine.util.DensityUtil
import com.brareto.utils_standard.util.AppContextHolder
import com.brareto.utils_standard.util.ClipboardUtils
import com.brareto.utils_standard.util.ColorUtils
import com.brareto.utils_standard.util.ToastUtils

/**
 * Building an instance has side effects: it registers the observer and attaches the overlay at
 * once, so each instance adds one more overlay to the parent.
 */
class DebugView(
    avuProject: AVUProject,
    parentRootView: ViewGroup,
    lifecycleOwner: LifecycleOwner
) : DebugMarker, LifecycleObserver {

    private val project = avuProject
    private val rootContainer = parentRootView
    private val lifecycleOwner = lifecycleOwner

    private val binding: DebugLayoutBindingBase

    init {
        // This registration is what lets onDestroy detach the overlay later. Nothing else in the
        // class removes the view.
        lifecycleOwner.lifecycle.addObserver(this)

        // attachToRoot is false so the parent only shapes the inflated view's layout params. The
        // view is added once, explicitly, with full-size params below.
        val view = LayoutInflater.from(parentRootView.context)
            .inflate(R.layout.avu_engine_debug_layout, parentRootView, false)

        // DataBindingUtil.bind returns null for a layout that is not a data-binding layout. The !!
        // makes that fail during construction instead of leaving a null binding.
        binding = DataBindingUtil.bind(view)!!
        // Giving the binding the lifecycle owner lets LiveData expressions in the layout update
        // while the owner is active.
        binding.lifecycleOwner = lifecycleOwner

        // The overlay covers the whole parent.
        parentRootView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        binding.debugButton.setOnClickListener(this::onToggleClick)
    }

    private fun onToggleClick(view: View) = toggleOrShowRootMenu()

    /**
     * Element detail rows are the type rows first, then a SubElements row added only for composite
     * nodes, with the child count as text. The detail page's click handler matches that exact
     * title.
     */
    private fun buildElementItems(element: RenderNode<*, *>): ArrayList<PageItemData> = ArrayList<PageItemData>()
        .apply {
            addAll(buildElementTypeItems(element))
            if (element is CompositeRenderNode) {
                add(PageItemData().apply {
                    title = "SubElements"
                    context = "组内元素列表"
                    count = element.childCount.toString()
                })
            }
        }

    private fun buildElementTypeItems(element: RenderNode<*, *>): ArrayList<PageItemData> = ArrayList<PageItemData>()
        .apply {
            add(
                PageItemData().apply {
                    title = "ElementType"
                    context = "元素类型"
                    // no element type is described; building this list always fails
                    element.data
                    throw NullPointerException()
                }
            )
        }

    /**
     * Config is a one-time snapshot: every value is turned into a string here and no notify
     * callback is set, so refresh shows the values read when the menu opened.
     */
    private fun showConfigMenu() {
        val config = project.config
        DebugPage(PageData("Config", false, false, arrayListOf<PageItemData>().apply {
            add(PageItemData("FPS", null, "渲染帧率", config.canvasConfig.fps.toString()))
            add(
                PageItemData(
                    "SizeType",
                    null,
                    "预览区尺寸比例",
                    config.canvasConfig.ratio.ratioValueDebugText,
                    false
                )
            )
            add(
                PageItemData(
                    "SpeedMode",
                    null,
                    "速度模式(分辨率)",
                    config.canvasConfig.resolution.name,
                    false
                )
            )
            add(
                PageItemData(
                    "BackgroundColor",
                    null,
                    "背景颜色",
                    ColorUtils.toColorString(config.backgroundColor)
                )
            )
            add(
                PageItemData(
                    "DurationMs",
                    null,
                    "播放时长(毫秒)",
                    config.exportDurationMs.toString()
                )
            )
            add(PageItemData("AutoRefresh", null, "自动刷新", config.autoRefresh.toString()))
            add(PageItemData("IsDebugMode", null, "调试模式", config.isDebugMode.toString(), false))
        }), binding.pageRootLayout, lifecycleOwner).apply {
            setOnItemClickListener {

            }
            refresh()
        }
    }

    /**
     * Row 0 is a JniId row showing the render jniId and the effect order, followed by one row per
     * param. Param values have the external cache dir path stripped, so a path under that dir
     * shows only its remaining part.
     */
    private fun showEffectDetailMenu(effect: AVUEffect<*>) {
        val items = ArrayList<PageItemData>()
        // The lambda closes over the same items list passed to PageData, so the notify callback
        // can clear and refill it in place instead of building a new page.
        val initDataFun = {
            items.add(
                PageItemData(
                    "JniId",
                    null,
                    "${effect.effectRender.jniId}",
                    "${effect.order}",
                    false,
                )
            )
            effect.params?.forEach { param ->
                items.add(
                    PageItemData(
                        param.name,
                        "${param.labelName}  ${param.type}",
                        "min = ${param.min} , max = ${param.max} , default = ${param.defaultValStr}",
                        param.value.replace(CachePaths.getExternalCacheDirPath(), ""),
                        false
                    )
                )
            }
        }
        initDataFun()
        DebugPage(
            PageData(effect::class.simpleName, true, true, items),
            binding.pageRootLayout,
            lifecycleOwner
        ).apply {
            setNotifyCallback {
                items.clear()
                initDataFun()
            }
            // Because of the JniId row, a click at pos maps to params[pos - 1]. A click on pos 0
            // gives index -1, getOrNull returns null, and the click is ignored.
            setOnItemClickListener click@{ pos ->
                val param = effect.params?.getOrNull(pos - 1) ?: return@click
                // The input dialog needs a FragmentManager, so clicks do nothing when the
                // lifecycle owner is not a FragmentActivity.
                val context = lifecycleOwner as? FragmentActivity ?: return@click
                InputDialogFragment(param.name ?: "", param.value, context) {
                    // The param is changed before notifyUpdate is called, and a render is
                    // requested, so the next frame uses the new value.
                    param.value = it
                    project.coreRender.requestRender()
                    notifyUpdate()
                }.show(context.supportFragmentManager, "inputDialog")
            }
            setOnItemLongClickListener { pos ->
            }
            // 复制特效参数和信息
            setOnViewClickListener {
                // Builds a flat JSON object keyed by row title with each row's count value. A
                // repeated param name overwrites the earlier property, and the JniId row
                // contributes the effect order.
                val json = JsonObject()
                items.forEach {
                    json.addProperty(it.title, it.count)
                }
                ClipboardUtils.copyText(json.toString())
                Toast.makeText(AppContextHolder.getContext(), "特效参数已复制", Toast.LENGTH_SHORT).show()
            }
        }.refresh()
    }

    private fun showEffectsMenu(effectList: List<AVUEffect<*>>) {
        // An empty list opens no page, so a click that leads here with no effects does nothing
        // visible.
        if (effectList.isEmpty()) return
        val items = ArrayList<PageItemData>()
        val initDataFun = {
            effectList.forEach { effect ->
                items.add(
                    PageItemData(
                        effect::class.simpleName,
                        "${effect.order}",
                        "jniId = ${effect.effectRender.jniId}"
                    )
                )
            }
        }
        initDataFun()
        DebugPage(
            PageData("Effects", true, true, items),
            binding.pageRootLayout,
            lifecycleOwner
        ).apply {
            setNotifyCallback {
                items.clear()
                initDataFun()
            }
            // Position maps straight to effectList because each effect adds exactly one row, in
            // list order.
            setOnItemClickListener { pos ->
                showEffectDetailMenu(effectList[pos])
            }
            setOnItemLongClickListener { pos ->
            }
        }.refresh()
    }

    /**
     * Rows come from buildElementItems, both at first and on notify. Clicks dispatch on the row
     * title rather than the position, so the row order can change without breaking navigation.
     */
    private fun showElementDetailMenu(element: RenderNode<*, *>) {
        val items = ArrayList<PageItemData>()
        items.addAll(buildElementItems(element))
        DebugPage(
            PageData(
                "${element::class.simpleName} ${element.index}",
                true,
                true,
                items
            ),
            binding.pageRootLayout,
            lifecycleOwner
        ).apply {
            setNotifyCallback {
                items.clear()
                items.addAll(buildElementItems(element))
            }
            setOnItemClickListener { pos ->
                when (items[pos].title) {

                    "SubElements" -> {
                        // This cast holds because buildElementItems adds the SubElements row only
                        // for a CompositeRenderNode.
                        showElementsMenu((element as CompositeRenderNode).children)
                    }

                    "Effects" -> {
                        showEffectsMenu(element.effectsOf())
                    }

                    else -> {

                    }
                }
            }
            setOnItemLongClickListener { pos ->
            }
        }.refresh()
    }

    private fun showElementsMenu(elementList: List<RenderNode<*, *>>) {
        // Empty lists open no page, the same as in showEffectsMenu.
        if (elementList.isEmpty()) return
        val items = ArrayList<PageItemData>()
        val initDataFun = {
            elementList.forEach { element ->
                // no element entry is described; building the list always fails
                element::class.simpleName
                element.data
                throw NullPointerException()
            }
        }
        initDataFun()
        DebugPage(
                PageData("Elements", true, true, items),
            binding.pageRootLayout,
            lifecycleOwner
        ).apply {
            setNotifyCallback {
                items.clear()
                initDataFun()
            }
            // Position is used directly as an index into elementList, so the rows must stay one
            // per element and in the same order.
            setOnItemClickListener { pos ->
                showElementDetailMenu(elementList[pos])
            }
            setOnItemLongClickListener { pos ->
            }
        }.refresh()
    }

    private fun showPreviewSurfaceMenu() {
        // With no current surface, the user sees only a toast and no page opens.
        val surface = project.coreRender.currentSurface ?: run {
            ToastUtils.show("没有预览区")
            return
        }
        DebugPage(
            PageData(
                "PreviewSurface",
                false,
                false,
                arrayListOf<PageItemData>().apply {
                    add(
                        PageItemData(
                            "RealSize",
                            null,
                            "Surface 的真实大小",
                            "${surface.viewport.width} x ${surface.viewport.height}",
                            false
                        )
                    )
                    // The display size is the viewport size times scaleX, truncated by toInt. For
                    // example, a 1080 x 1920 viewport at scale 0.5 shows 540 x 960.
                    add(
                        PageItemData(
                            "ShowInViewSize",
                            null,
                            "Surface 在 View 中显示的大小",
                            "${(surface.viewport.width * surface.scaleX).toInt()} x ${(surface.viewport.height * surface.scaleX).toInt()}",
                            false
                        )
                    )
                    add(
                        PageItemData(
                            "Surface Scale",
                            null,
                            "Surface 缩放比例(显示大小/实际大小)",
                            "${surface.scaleX}",
                            false
                        )
                    )
                }
            ),
            binding.pageRootLayout,
            lifecycleOwner
        ).apply {
        }.refresh()
    }

    /**
     * The page holds a single header row whose context is the SDK render info, and simple picks
     * the short form. The notify callback mutates that same header object, so a refresh shows
     * current info without adding rows.
     */
    private fun showRenderInfoMenu(menuName: String, simple: Boolean = false) {
        val header = PageItemData(
            null, null,
            project.coreRender.sdkInterface.getRenderInfo(simple)
        )
        val items = arrayListOf(header)
        val page = RenderInfoPage(PageData(menuName, true, false, items), binding.pageRootLayout, lifecycleOwner)

        page.setNotifyCallback {
            header.context  = project.coreRender.sdkInterface.getRenderInfo(simple)
        }
        page.refresh()
    }

    /**
     * Once any page sits in pageRootLayout, the button works as a toggle. A container at most
     * 100dp tall expands to match its parent, and a taller one collapses to 46dp, so repeated
     * clicks alternate. Only an empty container leads to building the root Engine menu.
     */
    private fun toggleOrShowRootMenu() {
        if (binding.pageRootLayout.childCount > 0) {
            val layoutParams = binding.pageRootLayout.layoutParams.apply {
                // The measured pixel height is compared with 100dp in pixels. For example, at
                // density 3 a 46dp bar is 138px, which is not over 300px, so it expands to full
                // height.
                height = if (binding.pageRootLayout.height <= DensityUtil.dpToPx(100)) {
                    ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    DensityUtil.dpToPx(46)
                }
            }
            binding.pageRootLayout.layoutParams = layoutParams
            return
        }

        val items = arrayListOf<PageItemData>().apply {
            add(PageItemData("RenderInfo", null, "GL 渲染树", null))
            add(PageItemData("RenderInfo(Simple)", null, "GL 渲染树 简易版", null))
            add(PageItemData("Config", null, "引擎配置", null))
            add(PageItemData("PreviewSurface", null, "预览渲染区数据", null))
            add(
                PageItemData(
                    "Elements",
                    null,
                    "渲染的 元素列表",
                    project.coreRender.getEffectCount().toString()
                )
            )

        }
        // Clicks are handled by position, so these branches must follow the add order above.
        // Positions 0 and 1 open full and simple render info, 2 opens config, 3 the preview
        // surface, and 4 the elements built from project.scenes.
        DebugPage(PageData("Engine", true, false, items), binding.pageRootLayout, lifecycleOwner).apply {
            setOnItemClickListener {
                when (it) {
                    0 -> showRenderInfoMenu(items[it].title ?: "", false)
                    1 -> showRenderInfoMenu(items[it].title ?: "", true)

                    2 -> showConfigMenu()

                    3 -> showPreviewSurfaceMenu()

                    4 -> showElementsMenu(project.scenes)

                    else -> Unit
                }
            }
            setNotifyCallback {
                // This relies on the Elements row being added last; a refresh updates only that
                // row's count.
                items.last().count = project.coreRender.getEffectCount().toString()
            }
            refresh()
        }

    }

    /**
     * When the owner is destroyed, the overlay's root view is removed from the parent container it
     * was added to in init.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        rootContainer.removeView(binding.root)
    }
}
