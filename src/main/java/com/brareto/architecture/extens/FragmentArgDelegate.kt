/*
 * Delegate reading a Fragment's arguments Bundle under the property name; null when no arguments
 * were set.
 */
package com.brareto.architecture.extens

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class FragmentArgDelegate<V>(
    private val argReader: (Bundle, String) -> V?
) {
    operator fun getValue(thisRef: Fragment, property: KProperty<*>): V? =
        thisRef.arguments?.let { bundle ->
            argReader(bundle, property.name)
        }
}
