/*
 * Describes one AI text type (id, model type, title, images, tips, order) together with its list
 * of input fields, and rebuilds it from an Android Parcel through CREATOR. writeToParcel writes
 * the seven strings in declaration order, then the input list, and createFromParcel reads them
 * back in the same order, so both sides must change together. The class is also Serializable for
 * Java serialization.
 */
package com.brareto.aitext.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class AiTextTypeBean(
    var id: String? = "",
    var model_type: String? = "",
    var title: String? = "",
    var pre_img: String? = "",
    var tips_txt: String? = "",
    var pre_img2: String? = "",
    var order_num: String? = "",
    var input_list: ArrayList<InputTypeList>? = arrayListOf(),
) : Parcelable, Serializable {


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiTextTypeBean> = object : Parcelable.Creator<AiTextTypeBean> {
            override fun createFromParcel(parcel: Parcel): AiTextTypeBean {
                val id = parcel.readString()
                val modelType = parcel.readString()
                val title = parcel.readString()
                val preImg = parcel.readString()
                val tipsTxt = parcel.readString()
                val preImg2 = parcel.readString()
                val orderNum = parcel.readString()
                // A leading 0 means input_list was null; otherwise a count follows and then that
                // many items, so a two-item list reads 1, 2, then eight strings.
                val list = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val newList = ArrayList<InputTypeList>(size)
                    repeat(size) {
                        // Items carry no type tag, so each one is read inline by InputTypeList's
                        // own creator, four strings apiece.
                        newList.add(InputTypeList.CREATOR.createFromParcel(parcel))
                    }
                    newList
                }
                return AiTextTypeBean(id, modelType, title, preImg, tipsTxt, preImg2, orderNum, list)
            }

            override fun newArray(size: Int): Array<AiTextTypeBean?> = arrayOfNulls(size)
        }
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int  = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(model_type)
            writeString(title)
            writeString(pre_img)
            writeString(tips_txt)
            writeString(pre_img2)
            writeString(order_num)
            // A null list writes only 0, while an empty list writes 1 then 0 and so comes back
            // empty rather than null.
            input_list?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { item -> item.writeToParcel(out, flags) }
            } ?: writeInt(0)
        }
    }
}
