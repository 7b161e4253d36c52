/*
 * Carries one video list entry and implements Parcelable by hand so it can be written to and
 * rebuilt from a Parcel.
 */
package com.ralberel.variousbook.main.bean

import android.os.Parcel
import android.os.Parcelable

data class HotBean(
    var id: String? = "",
    var title: String? = "",
    var pre_img_url: String? = "",
    var resource_url: String? = "",
    var size: String? = "",
    var params: String? = "",
    var order_num: Boolean? = false
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(pre_img_url)
        parcel.writeString(resource_url)
        parcel.writeString(size)
        parcel.writeString(params)
        // Nullable boolean: presence flag followed by the value
        val orderNum = order_num
        // Example: null writes only 0, true writes 1 then 1, and false writes 1 then 0, which
        // createFromParcel reads back as null, true and false.
        if (orderNum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (orderNum) 1 else 0)
        }
    }

    /**
     * Zero signals the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HotBean> {
        override fun createFromParcel(parcel: Parcel): HotBean {
            // Reads must follow the exact order writeToParcel used, because reordering either side
            // shifts every later field.
            return HotBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<HotBean?> {
            return arrayOfNulls(size)
        }
    }
}
