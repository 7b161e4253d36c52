// The data-binding runtime is built from source (stubs/), so Kotlin cannot match it to the
// ViewDataBinding bound of the compiled BaseDataBindingHolder; the bindings do extend it.
@file:Suppress("UPPER_BOUND_VIOLATED")

package com.ralberel.variousbook.main.ui

import androidx.databinding.ObservableArrayList
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralberel.variousbook.common.AppSettings
import com.ralberel.variousbook.common.bean.HotToolsBean
import com.ralberel.variousbook.common.bean.MakeType
import com.ralberel.variousbook.common.image.loadImage
import com.ralberel.variousbook.common.provider.account.AccountProvider
import com.ralberel.variousbook.common.provider.stats.StatsProvider
import com.ralberel.variousbook.common.tools.SpacingItemDecoration
import com.ralberel.variousbook.common.ui.BaseActivity
import com.ralberel.variousbook.main.R
import com.ralberel.variousbook.main.binding.HomeContentBinding
import com.ralberel.variousbook.main.binding.HotCardBinding
import com.ralberel.variousbook.main.binding.HotLinearItemBinding
import com.ralberel.variousbook.main.bean.HotBean
import com.ralberel.variousbook.main.vm.MainViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.base.AppHolder
import com.brareto.architecture.extens.bindAdapterList
import com.brareto.architecture.extens.launchActivity
import com.brareto.architecture.extens.setScreenHeight
import com.brareto.architecture.extens.setThrottledClick
import com.brareto.architecture.provider.IProvider
import com.brareto.architecture.provider.ProviderRegistry
import com.brareto.utils_standard.util.DensityUtil
import com.brareto.utils_standard.util.StatusBarUtils

class MainActivity : BaseActivity<HomeContentBinding>() {
    /**
     * Holds the toolsList and hotList that both adapters show; the activity only binds to them and
     * asks the view model to load them.
     */
    private val viewModel: MainViewModel by viewModels()
    private lateinit var hotAdapter: BaseQuickAdapter<HotBean, BaseDataBindingHolder<HotCardBinding>>
    private lateinit var mHotToolsAdapter: HotToolsAdapter
   
    override fun getLayoutId() = R.layout.main_activity_main

    /**
     * Makes the status bar transparent, then calls setScreenHeight on the vStatusBar view in the
     * layout.
     */
    override fun initView() {
        StatusBarUtils.transparentStatusBar(this)
        binding.vStatusBar.setScreenHeight()
    }
    
    /**
     * Sends an "Enter_Home" stats event on every resume, not just on first start, and only while
     * logged in; if login info is null the UserId is sent as an empty string.
     */
    override fun onResume() {
        super.onResume()
        if (AppSettings.isLoggedIn()) {
            val map: MutableMap<String, Any> = HashMap()
            map["UserId"] = AppSettings.userLoginInfo?.id ?: ""
            findProvider<StatsProvider>().uploadMapMessage(AppHolder.getApplication(), "Enter_Home", map)
        }
    }
    
    /**
     * Wires the click handlers and builds both lists before starting any load, so the adapters are
     * already bound to the lists when the loads in the view model begin.
     */
    override fun initData() {
        binding.ivPerson.setThrottledClick {
            if (AppSettings.isLoggedIn()) {
                findProvider<AccountProvider>().toSettingPage()
            } else {
                findProvider<AccountProvider>().toLoginPage()
            }
        }
        binding.ivCreate.setThrottledClick {
            viewModel.jumpTo(MakeType.VIDEO_ANIM_VIDEO, this)
        }
        binding.ivAiNumPerson.setThrottledClick {
            viewModel.jumpTo(MakeType.AI_GENERATE, this)
        }
        binding.ivBook.setThrottledClick {
            viewModel.jumpTo(MakeType.VIDEO_BOOK, this)
        }
        binding.layoutAiText.setThrottledClick {
            viewModel.jumpTo(MakeType.VIDEO_AI_TEXT, this)
        }
        binding.layoutCutEverything.setThrottledClick {
            viewModel.jumpTo(MakeType.TOOLS_CROP_EVERYTHING, this)
        }
        binding.layoutExtractText.setThrottledClick {
            viewModel.jumpTo(MakeType.TOOLS_VIDEO_EXTRACT_TEXT, this)
        }

        // ── 工具列表 ──────────────────────────────────────────────
        mHotToolsAdapter = HotToolsAdapter()
       
        // The adapter is given the view model's list object itself and then bound to it as an
        // ObservableArrayList; the cast throws ClassCastException if toolsList is any other list
        // type.
        mHotToolsAdapter.setNewInstance(viewModel.toolsList)
        //绑定列表
        mHotToolsAdapter.bindAdapterList(viewModel.toolsList as ObservableArrayList<HotToolsBean?>)
        
        // Shows the tools as a horizontal row, with a 10dp spacing converted to pixels for the
        // current screen density.
        binding.rvHotTools.apply {
            layoutManager =
                LinearLayoutManager(this@MainActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = mHotToolsAdapter
            addItemDecoration(
                SpacingItemDecoration(
                    DensityUtil.dp2px(10f)
                )
            )
        }
        // Reads the adapter's current data at the clicked position; a tool whose makeType is null
        // does nothing when tapped.
        mHotToolsAdapter.setOnItemClickListener { _, _, position ->
            mHotToolsAdapter.data[position].makeType?.let {
                viewModel.jumpTo(it, this)
            }
        }
        
        
        // ── 热点内容列表 ──────────────────────────────────────────
        hotAdapter =
            object : BaseQuickAdapter<HotBean, BaseDataBindingHolder<HotCardBinding>>(R.layout.main_item_hot, viewModel.hotList) {
                // Runs on every bind, including recycled views, so the root click listener is set
                // again each time and always refers to the item now shown.
                override fun convert(
                    holder: BaseDataBindingHolder<HotCardBinding>,
                    item: HotBean
                ) {
                    holder.dataBinding?.let { binding ->
                        binding.lifecycleOwner = this@MainActivity
                        // The binding receives the item itself, with the activity as lifecycle
                        // owner.
                        binding.setHot(item)
                        binding.root.setThrottledClick {
                            // Opening a hot item needs a login; otherwise the user is sent to the
                            // login page and nothing is launched.
                            if (AppSettings.isLoggedIn()) {
                                val bundle = Bundle()
                                // size is expected as "W*H", e.g. "720*1280" gives w="720" and
                                // h="1280"; a null size, or one that does not split into exactly
                                // two parts such as "720", puts neither key in the bundle.
                                val list = item.size?.split("*")
                                if (list != null && list.size == 2) {
                                    bundle.putString("w", list[0])
                                    bundle.putString("h", list[1])
                                }
                                // title, url and params are put in even when null, so HotActivity
                                // must handle missing values.
                                bundle.putString("title", item.title)
                                bundle.putString("url", item.resource_url)
                                bundle.putString("params", item.params)
                                launchActivity(HotActivity::class.java, bundle)
                            } else {
                                findProvider<AccountProvider>().toLoginPage()
                            }
                        }
                    }
                }
            }
        // Same cast as for the tools list; the hot list must be an ObservableArrayList or this
        // line throws.
        hotAdapter.bindAdapterList(viewModel.hotList as ObservableArrayList<HotBean?>)
        binding.rvHot.adapter = hotAdapter
        
        // The three loads are started one after another without waiting for each other.
        viewModel.loadAppConfig()
        viewModel.loadHot()
        viewModel.loadTools()
    }
    
    /**
     * A nested, non-inner class, so it holds no reference to the activity; it uses the layout
     * main_item_hot_tool for each tool.
     */
    class HotToolsAdapter : BaseQuickAdapter<HotToolsBean, BaseDataBindingHolder<HotLinearItemBinding>>(
        R.layout.main_item_hot_tool
    ) {
       
        override fun convert(
            holder: BaseDataBindingHolder<HotLinearItemBinding>,
            item: HotToolsBean
        ) {
            // The image and name are set only when both the binding and makeType are present;
            // otherwise the view is left as it was.
            holder.dataBinding?.let { v ->
                item.makeType?.let {
                    v.logoImage.loadImage(item.small_cover)
                    // The label comes from the make type's parma2_desc, not from a field of the
                    // tool item.
                    v.nameText.text = it.parma2_desc
                }
            }
        }
    }
}

// Returns the cached provider instance, creating, registering and initialising it on first use.
private inline fun <reified T : IProvider> findProvider(): T {
    val registry = ProviderRegistry
    val provider: T?
    synchronized(registry) {
        // Done under the registry lock, so two threads looking up the same type cannot both create
        // an instance.
        var found = registry.providerInstances[T::class.java] as? T
        if (found == null) {
            // providerClasses maps the requested type to its implementation class; if none is
            // registered, found stays null and the call ends in the exception below.
            val clazz = registry.providerClasses[T::class.java]
            if (clazz != null) {
                found = try {
                    val instance = clazz.newInstance() as T
                    // The instance is cached before init runs, so if init throws, this call
                    // returns null and throws, but later calls get the cached instance.
                    registry.providerInstances[T::class.java] = instance
                    instance.init(AppHolder.getApplication().applicationContext)
                    instance
                } catch (e: InstantiationException) {
                    e.printStackTrace()
                    null
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                    null
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }
        provider = found
    }
    // Only a non-null provider is returned; a missing or failed provider ends in a
    // NullPointerException naming the requested type.
    return provider
        ?: throw NullPointerException("not found provider impl : " + T::class.java.simpleName + " , please check @Provider")
}
