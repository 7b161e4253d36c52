/*
 * Parcelable holder of app startup configuration strings; the first five fields default to empty,
 * while the last three must be passed but accept null.
 */
package com.ralberel.variousbook.common.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class AppInitConfig(
    var forceVersionCode: String? = "",
    var versionCode: String? = "",
    var openUpdate: String? = "",
    var download: String? = "",
    var PrepaidVersion: String? = "",
    var qqGroupKey: String?,
    var qqGroupNumber: String?,
    var AISY: String?
) : Parcelable
