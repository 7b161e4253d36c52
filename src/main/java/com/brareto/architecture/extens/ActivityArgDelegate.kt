/*
 * Delegate reading an Activity's intent extra keyed by the property name; null when the intent or
 * its extras are missing.
 */
package com.brareto.architecture.extens

import android.app.Activity
import android.os.Bundle
import kotlin.reflect.KProperty

class ActivityArgDelegate<V>(
    private val argReader: (Bundle, String) -> V?
) {
    operator fun getValue(thisRef: Activity, property: KProperty<*>): V? =
        thisRef.intent?.extras?.let { bundle ->
            argReader(bundle, property.name)
        }
}
