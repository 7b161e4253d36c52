/*
 * Parcelable record of whether a comment was made, an app-open day string and an app version
 * number, flattened in the order int, string, int.
 */
package com.ralberel.variousbook.common.bean

import android.os.Parcel
import android.os.Parcelable

data class ScoreCmtRecord(
        var hasComment: Boolean = false,
        var openAppDay: String = "",
        var hasAppVersion: Int = -1
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean travels as 1 or 0, and createFromParcel reads the fields back in this same
        // order.
        parcel.writeInt(if (hasComment) 1 else 0)
        parcel.writeString(openAppDay)
        parcel.writeInt(hasAppVersion)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScoreCmtRecord> {
        override fun createFromParcel(parcel: Parcel): ScoreCmtRecord {
            return ScoreCmtRecord(
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ScoreCmtRecord?> {
            return arrayOfNulls(size)
        }
    }
}
