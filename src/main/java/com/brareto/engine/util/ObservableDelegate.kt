/*
 * Property delegate that stores a value and calls onChanged with the owner, the property name and
 * the new value whenever a set changes the value, or on every set when alwaysNotify is true.
 */
package com.brareto.engine.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ObservableDelegate<T, V>(
    private var value: V, private val alwaysNotify: Boolean = false,
    private val onChanged: ((T, String, V) -> Unit)? = null
) : ReadWriteProperty<T, V> {
    override fun getValue(thisRef: T, property: KProperty<*>): V {
        return value
    }

    override fun setValue(thisRef: T, property: KProperty<*>, value: V) {
        // An equal value is neither stored nor reported unless alwaysNotify is true.
        if (alwaysNotify || this.value != value) {
            this.value = value
            onChanged?.invoke(thisRef, property.name, value)
        }
    }
}
