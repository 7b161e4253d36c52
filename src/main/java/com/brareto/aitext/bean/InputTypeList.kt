/*
 * Holds one input field definition (title, type, content, tips) and flattens it to a Parcel as
 * four strings in declaration order. createFromParcel reads them back in that same order, so both
 * must change together. AiTextTypeBean writes and reads these items inline inside its own parcel.
 */
package com.brareto.aitext.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class InputTypeList(
    var input_title: String? = "",
    var input_type: String? = "",
    var input_content: String? = "",
    var input_tips: String? = "",
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InputTypeList> =
            object : Parcelable.Creator<InputTypeList> {
                override fun createFromParcel(parcel: Parcel): InputTypeList {
                    val inputTitle = parcel.readString()
                    val inputType = parcel.readString()
                    val inputContent = parcel.readString()
                    val inputTips = parcel.readString()
                    return InputTypeList(inputTitle, inputType, inputContent, inputTips)
                }

                override fun newArray(size: Int): Array<InputTypeList?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int = 0

    /**
     * A null field is written as null and read back as null, so nulls survive the round trip.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(input_title)
            writeString(input_type)
            writeString(input_content)
            writeString(input_tips)
        }
    }
}
