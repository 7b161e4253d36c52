/*
 * Carries one submission (mode type, content, task id, price) and flattens it to a Parcel as three
 * strings followed by an int. CREATOR reads the values back in the same order, so any new field
 * must sit at the same position on both sides.
 */
package com.brareto.aitext.bean

import android.os.Parcel
import android.os.Parcelable

data class SubmitBean(
    var modeType: String? = "", // 业务场景
    var content: String? = "",
    var taskId: String? = "",
    var price: Int = 1,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubmitBean> =
            object : Parcelable.Creator<SubmitBean> {
                override fun createFromParcel(parcel: Parcel): SubmitBean {
                    val modeType = parcel.readString()
                    val content = parcel.readString()
                    val taskId = parcel.readString()
                    val price = parcel.readInt()

                    return SubmitBean(modeType, content, taskId, price)
                }

                override fun newArray(size: Int): Array<SubmitBean?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(modeType)
            writeString(content)
            writeString(taskId)
            // The price goes last, after the three strings, matching the readInt in
            // createFromParcel.
            writeInt(price)
        }
    }
}
