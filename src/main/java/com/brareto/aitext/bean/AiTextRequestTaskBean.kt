/*
 * Holds the fields of one task record: identifiers, handling message, status, target, result, code
 * and a list of image URLs. It flattens them into an Android Parcel so the object can be passed
 * between components. writeToParcel and CREATOR.createFromParcel depend purely on position, so
 * both must write and read the fields in the same order.
 */
package com.brareto.aitext.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * ai文生图请求任务
 */
data class AiTextRequestTaskBean(
    var taskId: String? = "",
    var modelType: String? = "",
    var taskHandleMessage: String? = "",
    var successImgUrl: ArrayList<String>? = arrayListOf(),
    var taskHandleStatus: Int? = 0,
    var taskHandleTarget: String? = "",
    var taskResult: String? = "",
    var code: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(taskId)
        parcel.writeString(modelType)
        parcel.writeString(taskHandleMessage)
        parcel.writeStringList(successImgUrl)
        // Parcel has no nullable int, so a 0/1 presence flag comes first: status 3 is written as 1
        // then 3, while null is written as a lone 0.
        if (taskHandleStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(taskHandleStatus!!)
        }
        parcel.writeString(taskHandleTarget)
        parcel.writeString(taskResult)
        parcel.writeString(code)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AiTextRequestTaskBean> {
        override fun createFromParcel(parcel: Parcel): AiTextRequestTaskBean {
            // The arguments follow the write order exactly, and the status slot reads the flag
            // before the value, so reordering either side shifts every later field.
            return AiTextRequestTaskBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AiTextRequestTaskBean?> {
            return arrayOfNulls(size)
        }
    }
}
