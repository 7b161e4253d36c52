/*
 * Builds its class map once, when the object is first used; JVM class initialisation runs this
 * only once, even across threads.
 */
package com.brareto.architecture.provider

/**
 * Runtime registry of the app-level providers: interface class -> implementation class, filled
 * once from the generated ProviderRegister_* classes, and interface class -> the one instance
 * created so far. Callers look up and create under `synchronized(ProviderRegistry)`.
 */
object ProviderRegistry {

    /**
     * Filled by ProviderDelegate.
     */
    val providerInstances: HashMap<Class<*>, Any> = HashMap()

    val providerClasses: HashMap<Class<*>, Class<*>>

    init {
        ProviderRegistry2.registerAll()
        providerClasses = ProviderRegistry2.toClassMap()
    }
}
