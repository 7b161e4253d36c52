/*
 * VIP user data made Parcelable by hand. Each nullable Int and the nested AuthorityDesc get a
 * presence flag first, while strings go through writeString and readString, which carry null
 * themselves. writeToParcel and the private constructor must stay in step, field by field.
 */
package com.ralberel.variousbook.common.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class VipInfo(
    val authorityDesc: AuthorityDesc? = AuthorityDesc(),
    val integral: Int? = 0,
    val levelMask: String? = "",
    val userLevel: Int? = 0,
    val userLevelDesc: String? = "",
    val userLevelId: String? = ""
) : Parcelable {
    // 可空字段前有一个是否存在的标记（0 为 null）
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcelableCreator<AuthorityDesc>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString()
    ) {
    }

    /**
     * Field order here must match the private constructor. For example, integral = null writes
     * only 0, while integral = 5 writes 1 and then 5.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (authorityDesc == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object writes its fields inline and is read back through
            // parcelableCreator.
            authorityDesc.writeToParcel(parcel, flags)
        }
        if (integral == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(integral)
        }
        // No flag is needed here because writeString records null itself.
        parcel.writeString(levelMask)
        if (userLevel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(userLevel)
        }
        parcel.writeString(userLevelDesc)
        parcel.writeString(userLevelId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VipInfo> {
        override fun createFromParcel(parcel: Parcel): VipInfo {
            return VipInfo(parcel)
        }

        override fun newArray(size: Int): Array<VipInfo?> {
            return arrayOfNulls(size)
        }
    }
}
