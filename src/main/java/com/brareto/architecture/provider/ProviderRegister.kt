/*
 * Contract of the generated registration classes, which fill a map of class names.
 */
package com.brareto.architecture.provider

/**
 * Implemented by the generated ProviderRegister_* classes: each adds its
 * "interface name" -> "implementation name" pairs to the map.
 */
interface ProviderRegister {
    fun register(map: java.util.HashMap<String, String>)
}
