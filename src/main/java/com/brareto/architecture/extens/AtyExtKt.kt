/*
 * Factories for Activity extra delegates: a property declared with one reads the extra whose key
 * equals the property name, through the matching typed Bundle getter.
 */
package com.brareto.architecture.extens

import android.app.Activity
import android.os.Parcelable
import java.io.Serializable

fun <T : Parcelable> Activity.parcelableArg() =
    ActivityArgDelegate<T> { bundle, key ->
        bundle.getParcelable<T>(key)
    }

fun Activity.serializableArg() =
    ActivityArgDelegate<Serializable> { bundle, key ->
        bundle.getSerializable(key)
    }

fun Activity.stringArg() = ActivityArgDelegate<String> { bundle, key ->
    bundle.getString(key)
}
