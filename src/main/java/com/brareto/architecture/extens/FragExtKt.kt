/*
 * Fragment argument delegates: each reads the arguments Bundle under the property name; the bool,
 * float and int getters yield false or 0 for missing keys.
 */
package com.brareto.architecture.extens

import androidx.fragment.app.Fragment

fun Fragment.boolArg() =
    FragmentArgDelegate<Boolean> { bundle, key ->
        bundle.getBoolean(key)
    }

fun Fragment.floatArg() =
    FragmentArgDelegate<Float> { bundle, key ->
        bundle.getFloat(key)
    }

fun Fragment.intArg() =
    FragmentArgDelegate<Int> { bundle, key ->
        bundle.getInt(key)
    }

fun Fragment.stringArg() =
    FragmentArgDelegate<String> { bundle, key ->
        bundle.getString(key)
    }
