/*
 * Holds an X/Y point plus two extra offsets and optional X and Y value arrays, and can be passed
 * through a Parcel. Only the point coordinates travel through the Parcel, so a restored instance
 * has zero extras and null arrays. toString serializes the fields to JSON with Gson.
 */
package com.brareto.engine.avu.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * 介绍：XY的点数据
 */
class PointData(x: Float, y: Float) : Parcelable {

    private var pointX = x
    private var pointY = y
    private var extraX = 0f
    private var extraY = 0f
    private var xValues: FloatArray? = null
    private var yValues: FloatArray? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PointData

        if (pointX != other.pointX) return false
        if (pointY != other.pointY) return false
        if (extraX != other.extraX) return false
        if (extraY != other.extraY) return false
        // contentEquals compares the arrays element by element and treats two null arrays as
        // equal.
        if (!xValues.contentEquals(other.xValues)) return false
        if (!yValues.contentEquals(other.yValues)) return false

        return true
    }

    override fun toString(): String {
        return Gson().toJson(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only pointX and pointY feed the hash. Objects that are equal under equals still hash the
     * same, because equals also compares those coordinates.
     */
    override fun hashCode(): Int {
        var result = pointX.hashCode()
        result = 31 * result + pointY.hashCode()
        return result
    }

    /**
     * The write order must match createFromParcel, which reads x first and then y. Kotlin
     * evaluates constructor arguments left to right.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeFloat(pointX)
        out.writeFloat(pointY)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PointData> {
            override fun createFromParcel(parcel: Parcel): PointData {
                return PointData(parcel.readFloat(), parcel.readFloat())
            }

            override fun newArray(size: Int): Array<PointData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
