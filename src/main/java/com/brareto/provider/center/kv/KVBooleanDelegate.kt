/*
 * Forwards reads and writes of a KVAccessor property to the decode and encode functions it was
 * built with, keyed by the property name within the accessor's groupName.
 */
package com.brareto.provider.center.kv

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class KVBooleanDelegate<V>(
    private val decode: (KVProvider, String, V, targetGroup: String) -> V,
    private val encode: (KVProvider, String, V, targetGroup: String) -> Boolean,
    private val defaultValue: V,
) : ReadWriteProperty<KVAccessor, V> {

    override fun getValue(thisRef: KVAccessor, property: KProperty<*>): V {
        return decode(thisRef.kvProvider, property.name, defaultValue,thisRef.groupName)
    }

    /**
     * The Boolean returned by encode is not passed on.
     */
    override fun setValue(thisRef: KVAccessor, property: KProperty<*>, value: V) {
        encode(thisRef.kvProvider, property.name, value, thisRef.groupName)
    }
}
