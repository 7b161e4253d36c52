/*
 * Wraps a DraftBean list, empty by default, in one Parcelable.
 */
package com.ralberel.variousbook.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import java.util.ArrayList

@Parcelize
data class DraftBeans (
    var list: ArrayList<DraftBean> = arrayListOf()
):Parcelable
