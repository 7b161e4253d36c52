/*
 * Builds string and boolean delegates wired to KVProvider's matching getter and setter, with the
 * given default passed along on every read.
 */
package com.brareto.provider.center.kv

fun KVAccessor.localString(defaultValue: String? = null): KVStringDelegate<String?> {
    return KVStringDelegate(
        KVProvider::getStringValue, KVProvider::setStringValue, defaultValue
    )
}

fun KVAccessor.localSettings(defaultValue: Boolean): KVBooleanDelegate<Boolean> {
    return KVBooleanDelegate(
        KVProvider::getBooleanValue, KVProvider::setBooleanValue, defaultValue
    )
}
