/*
 * Backs the main screen with two observable lists, hot square items and visible tool entries, each
 * filled by a network request through launchRequest, plus a stored app config. jumpTo routes a
 * selected MakeType to its entrance screen. Every route first passes the login and VIP gate in
 * checkLoginVip. Some routes also need storage permission, which is asked only after that gate
 * lets the call through. Account and edit screens are reached through providers resolved lazily by
 * getProvider.
 */
package com.ralberel.variousbook.main.vm

import android.Manifest
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableArrayList
import com.alibaba.android.arouter.launcher.ARouter
import com.ralberel.variousbook.common.AppSettings
import com.ralberel.variousbook.common.UserDataStore
import com.ralberel.variousbook.common.bean.HotToolsBean
import com.ralberel.variousbook.common.bean.MakeType
import com.ralberel.variousbook.common.provider.account.AccountProvider
import com.ralberel.variousbook.common.provider.edit.EditProvider
import com.ralberel.variousbook.common.ui.BaseViewModel
import com.ralberel.variousbook.main.api.launchRequest
import com.ralberel.variousbook.main.bean.HotBean
import com.ralberel.variousbook.main.ui.material.MateriaSquareActivity
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.launchActivity
import com.brareto.architecture.provider.IProvider
import com.brareto.architecture.provider.ProviderRegistry
import com.brareto.architecture.manager.ActivityStack
import com.brareto.route.provider.permission.ConformanceBuilder
import com.brareto.route.provider.permission.OnPermissionCallback

/**
 * Returns the registered implementation of [T], creating and initialising it on first use.
 */
private inline fun <reified T : IProvider> getProvider(): T {
    val registry = ProviderRegistry
    // The whole lookup-or-create runs under the registry lock, so two threads asking for the same
    // interface cannot both create an instance.
    val provider = synchronized(registry) {
        var instance = registry.providerInstances[T::class.java] as? T
        if (instance == null) {
            val providerClass = registry.providerClasses[T::class.java]
            if (providerClass != null) {
                instance = try {
                    val created = providerClass.newInstance() as T
                    // The instance is cached before init runs, so later lookups return this object
                    // without calling init again.
                    registry.providerInstances[T::class.java] = created
                    created.init(application.applicationContext)
                    created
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
        instance
    }
    // A missing registration and a failed creation both end in this NullPointerException rather
    // than a null result.
    return provider
        ?: throw NullPointerException("not found provider impl : " + T::class.java.simpleName + " , please check @Provider")
}

class MainViewModel : BaseViewModel() {
    /**
     * 广场爆款
     */
    val hotList = ObservableArrayList<HotBean>()

    /**
     * 资料工具集
     */
    val toolsList = ObservableArrayList<HotToolsBean>()
    /**
     * Runs callback only for a logged-in user who is entitled. A user who is not logged in is sent
     * to the login page and the callback is dropped, not retried after login.
     */
    private fun checkLoginVip(callback: () -> Unit) {
        if (!AppSettings.isLoggedIn()) {
            getProvider<AccountProvider>().toLoginPage()
            return
        }
        // The callback runs when VIP is active or when isAppVersionAtLeastPrepaid is false.
        // Otherwise the user is sent to the VIP page.
        if (UserDataStore.isVipActive() || !AppSettings.isAppVersionAtLeastPrepaid()) {
            callback.invoke()
        } else {
            getProvider<AccountProvider>().toVipPage()
        }
    }

    /**
     * Bridges the permission result to a plain lambda: the lambda runs only on grant.
     */
    class PermissionCallback(private val callback: () -> Unit) : OnPermissionCallback {
        override fun onPermissionGranted() {
            callback.invoke()
        }

        /**
         * On denial the pending action is silently dropped.
         */
        override fun onPermissionDenied() {
        }
    }

    private fun requestStoragePermission(activity: AppCompatActivity, callback: () -> Unit) {
        // Read and write external storage are requested together, and the result comes back
        // through PermissionCallback.
        ConformanceBuilder(
            activity,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).setCallback(PermissionCallback(callback)).callPermission()
    }

    /**
     * 获取配置信息
     */
    fun loadAppConfig() = launchRequest {
        val response = getAppConfig()
        AppSettings.appInitConfig = response.data
    }

    /**
     * 加载热门广场数据
     */
    fun loadHot() {
        launchRequest {
            // The list is cleared before the request, so it stays empty while the request is
            // running.
            hotList.clear()
            val response = getVideoList()
            // Null data is treated as an empty list, so the screen shows nothing rather than
            // failing.
            val list = response.data ?: ArrayList()
            hotList.addAll(list)
        }
    }

    /**
     * 加载工具集
     */
    fun loadTools() {
        launchRequest {
            toolsList.clear()
            val response = getHotTools()
            val list = response.data ?: ArrayList()
            // map mutates each bean in place through also, filling makeType from its param before
            // the filter reads it.
            val visibleTools = list.map { bean ->
                bean.also {
                    it.makeType = MakeType.parseEnterParams(bean.param)
                }
            }.filter {
                // Example: three beans whose params parse to a valid type, ERROR, and a valid type
                // with isShow false. Only the first is added.
                it.makeType != null && it.makeType != MakeType.ERROR && it.isShow()
            }.toList()
            toolsList.addAll(visibleTools)
        }
    }

    /**
     * MakeType values without a branch here fall to the empty else and do nothing.
     */
    fun jumpTo(makeType: MakeType, activity: AppCompatActivity) {
        when (makeType) {
            MakeType.VIDEO_AI_TEXT -> {
                checkLoginVip {
                    ARouter.getInstance().build("/aiText/entrance").navigation()
                }
            }

            MakeType.TOOLS_CROP_EVERYTHING -> {
                checkLoginVip {
                    // The permission request sits inside the gate, so only entitled users see the
                    // dialog.
                    requestStoragePermission(activity) {
                        ARouter.getInstance().build("/mattingAllThing/Entrance").navigation()
                    }
                }
            }

            MakeType.TOOLS_VIDEO_EXTRACT_TEXT -> {
                checkLoginVip {
                    ARouter.getInstance().build("/videoTextExtract/entrance").navigation()
                }
            }

            MakeType.TOOLS_SPEECH_COMPOSE -> {
                checkLoginVip {
                    ARouter.getInstance().build("/text_speech/entrance").navigation()
                }
            }

            MakeType.TOOLS_MATERIAL_SQUARE -> {
                checkLoginVip {
                    requestStoragePermission(activity) {
                        // Launches from the top of ActivityStack, not from the activity argument.
                        // If the stack is empty, nothing opens.
                        ActivityStack.peek()?.let {
                            it.launchActivity(MateriaSquareActivity::class.java)
                        }
                    }
                }
            }

            MakeType.VIDEO_ANIM_VIDEO -> {
                checkLoginVip {
                    requestStoragePermission(activity) {
                        ARouter.getInstance().build("/anim_video/entrance").navigation()
                    }
                }

            }

            MakeType.AI_GENERATE -> {
                checkLoginVip {
                    ARouter.getInstance().build("/aiGenerate/entrance").navigation()
                }

            }

            MakeType.VIDEO_BOOK -> {
                checkLoginVip {
                    // The edit provider is created on the first use of this branch, if it is not
                    // already registered.
                    getProvider<EditProvider>().toNewEdit()
                }
            }

            else -> {}
        }
    }
}
