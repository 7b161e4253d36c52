/*
 * Holds nine nullable string fields describing a submitted task and flattens them into an Android
 * Parcel. writeToParcel writes them in declaration order, and CREATOR.createFromParcel reads them
 * back in that same order, so the two lists must change together.
 */
package com.brareto.aitext.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * ai文生图提交任务
 */
data class AiTextSubmitTaskBean(
    var taskId: String? = "",
    var waitTime: String? = "",
    var wait_num: String? = "",
    var taskHandleMessage: String? = "",
    var taskHandleStatus: String? = "",
    var taskHandleTarget: String? = "",
    var taskResult: String? = "",
    var code: String? = "",
    var msg: String? = ""
) : Parcelable {

    /**
     * Every field here is a nullable String, so each maps to one writeString call with no presence
     * flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(taskId)
        parcel.writeString(waitTime)
        parcel.writeString(wait_num)
        parcel.writeString(taskHandleMessage)
        parcel.writeString(taskHandleStatus)
        parcel.writeString(taskHandleTarget)
        parcel.writeString(taskResult)
        parcel.writeString(code)
        parcel.writeString(msg)
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AiTextSubmitTaskBean> {
        override fun createFromParcel(parcel: Parcel): AiTextSubmitTaskBean {
            // The nine readString calls fill the constructor by position, so any new field needs a
            // read and a write at the same index.
            return AiTextSubmitTaskBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AiTextSubmitTaskBean?> {
            return arrayOfNulls(size)
        }
    }
}
