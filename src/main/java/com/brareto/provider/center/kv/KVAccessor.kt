/*
 * Lets any implementing type reach one shared KVProvider held in ProviderRegistry, plus the group
 * name that scopes its keys; the property delegates read both on every get and set.
 */
package com.brareto.provider.center.kv

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderRegistry

interface KVAccessor {

    /**
     * Runs on every access while holding the registry's monitor, so concurrent first callers here
     * cannot each create an instance; later calls get the cached one.
     */
    val kvProvider: KVProvider
        get() {
            val registry = ProviderRegistry
            val provider: KVProvider?
            synchronized(registry) {
                // 优先取缓存的实例，否则通过注册的实现类创建并初始化
                var instance = registry.providerInstances[KVProvider::class.java] as? KVProvider
                if (instance == null) {
                    val clazz = registry.providerClasses[KVProvider::class.java]
                    if (clazz != null) {
                        instance = try {
                            val created = clazz.newInstance() as KVProvider
                            registry.providerInstances[KVProvider::class.java] = created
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
                provider = instance
            }
            return provider
                ?: throw NullPointerException("not found provider impl : " + KVProvider::class.java.simpleName + " , please check @Provider")
        }

    /**
     * Passed as targetGroup on every read and write made through the delegates.
     */
    val groupName: String
}

typealias KVGroupOwner = KVAccessor
