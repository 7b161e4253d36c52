/*
 * Reads and writes a whole object of type clazz through getBeanValue and setBeanValue, keyed by
 * property name in the accessor's group; defaultValue, null unless given, goes to the provider on
 * reads.
 */
package com.brareto.provider.center.kv

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class KVClassDelegate<V : Any>(
    private val clazz: Class<V>,

    private val defaultValue: V? = null
) : ReadWriteProperty<KVAccessor, V?> {

    override fun getValue(thisRef: KVAccessor, property: KProperty<*>): V? {
        return thisRef.kvProvider.getBeanValue(property.name, clazz, defaultValue,thisRef.groupName)
    }

    override fun setValue(thisRef: KVAccessor, property: KProperty<*>, value: V?) {
        thisRef.kvProvider.setBeanValue(property.name, value,thisRef.groupName)
    }
}

typealias KVDelegate<V> = KVClassDelegate<V>
