/*
 * Runs at application start and, only once the protocol flag is set, obtains the AppProvider and
 * StatsProvider implementations and starts them. Both lookups use the same pattern under a lock on
 * ProviderRegistry. It returns the cached instance from providerInstances if one exists. Otherwise
 * it reflectively creates the class registered in providerClasses, caches it, and inits it with
 * the application context. A missing AppProvider only skips onProtocolAgreed, while a missing
 * StatsProvider aborts onCreate.
 */
package com.ralberel.variousbook.common

import com.ralberel.variousbook.common.provider.AppProvider
import com.ralberel.variousbook.common.provider.stats.StatsProvider
import com.brareto.architecture.base.AppHolder
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.provider.ProviderRegistry

class App : LibApplication() {
    override fun onCreate() {
        super.onCreate()
        // protocol defaults to false in AppSettings, so until it is saved as true no provider is
        // looked up or created here.
        if (AppSettings.protocol) {
            // 取已缓存的 AppProvider 实现，没有则按注册的实现类创建并初始化
            val appProvider = synchronized(ProviderRegistry) {
                var provider = ProviderRegistry.providerInstances[AppProvider::class.java] as? AppProvider
                if (provider == null) {
                    val providerClass = ProviderRegistry.providerClasses[AppProvider::class.java]
                    if (providerClass != null) {
                        provider = try {
                            val instance = providerClass.newInstance() as AppProvider
                            // The instance is cached before init runs; holding the
                            // ProviderRegistry lock keeps other threads from reading it out of the
                            // map until init has returned.
                            ProviderRegistry.providerInstances[AppProvider::class.java] = instance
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
                provider
            }
            // If no AppProvider is registered, or creating it fails, the SDK start is skipped
            // silently.
            appProvider?.onProtocolAgreed()

            // StatsProvider 必须有实现，否则抛出异常
            val statsProvider = synchronized(ProviderRegistry) {
                var provider = ProviderRegistry.providerInstances[StatsProvider::class.java] as? StatsProvider
                if (provider == null) {
                    val providerClass = ProviderRegistry.providerClasses[StatsProvider::class.java]
                    if (providerClass != null) {
                        provider = try {
                            val instance = providerClass.newInstance() as StatsProvider
                            ProviderRegistry.providerInstances[StatsProvider::class.java] = instance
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
                provider
            } ?: throw NullPointerException(
                "not found provider impl : " + StatsProvider::class.java.simpleName + " , please check @Provider"
            )
            // A freshly created instance has already had init called with the application context
            // during creation, so this is a second init call, now with the Application; a cached
            // instance only gets this call.
            statsProvider.init(AppHolder.getApplication())
        }
    }
}
