/*
 * Same shape as KVBooleanDelegate: getters pass the property name, default and groupName to
 * decode, and setters pass the new value to encode.
 */
package com.brareto.provider.center.kv

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class KVStringDelegate<V>(
    private val decode: (KVProvider, String, V, targetGroup: String) -> V,
    private val encode: (KVProvider, String, V, targetGroup: String) -> Boolean,
    private val defaultValue: V,
) : ReadWriteProperty<KVAccessor, V> {

    override fun getValue(thisRef: KVAccessor, property: KProperty<*>): V {
        return decode(thisRef.kvProvider, property.name, defaultValue,thisRef.groupName)
    }

    /**
     * The success flag from encode is ignored, since a property setter returns nothing.
     */
    override fun setValue(thisRef: KVAccessor, property: KProperty<*>, value: V) {
        encode(thisRef.kvProvider, property.name, value, thisRef.groupName)
    }
}
