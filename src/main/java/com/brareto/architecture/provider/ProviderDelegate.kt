/*
 * Lazily resolves a provider interface to its one shared instance through ProviderRegistry.
 */
package com.brareto.architecture.provider

import com.brareto.architecture.base.AppHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * `val p: X by ProviderDelegate(X::class.java)`: the cached provider of X, or the registered
 * implementation created, cached and initialised on first read.
 */
class ProviderDelegate<T : IProvider>(private val clazz: Class<T>) : ReadOnlyProperty<Any?, T> {

    /**
     * Locking on ProviderRegistry keeps two threads from both creating an instance; the lock is
     * re-entrant, so an init that reads another provider does not block.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = synchronized(ProviderRegistry) {
        @Suppress("UNCHECKED_CAST")
        (ProviderRegistry.providerInstances[clazz] as? T) ?: run {
            val implClass = ProviderRegistry.providerClasses[clazz]
                ?: throw NullPointerException("not found provider impl : " + clazz.simpleName + " , please check @Provider")
            // cast fails if the registered class does not implement the interface; the instance is
            // cached before init runs.
            val created = clazz.cast(implClass.newInstance())!!
            ProviderRegistry.providerInstances[clazz] = created
            created.init(AppHolder.getApplication().applicationContext)
            created
        }
    }
}

/** `val p: X by ProviderDelegate()`: the class is taken from the property type. */
inline fun <reified T : IProvider> ProviderDelegate(): ProviderDelegate<T> = ProviderDelegate(T::class.java)
