/*
 * Parcelable music settings covering volume, a trim range and three strings. writeToParcel writes
 * them, and the nested Creator, exposed as CREATOR, rebuilds them. Both sides must keep the same
 * field order, since a parcel carries no field names.
 */
package com.ralberel.variousbook.edit.bean

import android.os.Parcel
import android.os.Parcelable

data class MusicBean(
    var volume: Float = 1.0f,  //  音量大小
    var trimIn: Long? = 0L,         //  原始音频轨道 从这开始播放
    var trimOut: Long? = 0L,        //  原始音频轨道 到这里结束
    var completePath: String? = "", //  带原始音频轨  视频的路径
    var path: String? = "",      //  音频路径
    var name: String? = "",      //  歌名
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(volume)
        // each nullable long is preceded by a presence flag
        val trimIn = trimIn
        // A 0 flag marks null, so a null trimIn writes only the 0 and no long. createFromParcel
        // reads the flag first to stay aligned.
        if (trimIn == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(trimIn)
        }
        val trimOut = trimOut
        if (trimOut == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(trimOut)
        }
        // The strings follow the trims and may be null.
        parcel.writeString(completePath)
        parcel.writeString(path)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MusicBean> {
        override fun createFromParcel(parcel: Parcel): MusicBean {
            // Reads in write order: the float, then a flag and optional long for each trim, then
            // three strings. A 0 flag yields null.
            return MusicBean(
                volume = parcel.readFloat(),
                trimIn = if (parcel.readInt() == 0) null else parcel.readLong(),
                trimOut = if (parcel.readInt() == 0) null else parcel.readLong(),
                completePath = parcel.readString(),
                path = parcel.readString(),
                name = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<MusicBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MusicBean> = Creator()
    }
}
