/*
 * Holds the four corner points of an element's bound, plus a flag telling whether the target point
 * lies in the view, and carries them across a Parcel. Equality and hashing compare all five fields
 * by value. The parcel format is the four points in corner order followed by the flag as an int,
 * and ParcelCreator reads them back in that same order.
 */
package com.brareto.engine.avu.widget

import android.graphics.PointF
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable

class AVUEleBound(
    var leftTopPoint: PointF = PointF(),                // 左上
    var rightTopPoint: PointF = PointF(),               // 右上
    var leftBottomPoint: PointF = PointF(),             // 左下
    private var rightBottomPoint: PointF = PointF(),    // 右下
    private var isInViewPoint: Boolean = false      // target点是否在View中
) : Parcelable {

    private val rectF: RectF by lazy {
        RectF()
    }

    /**
     * Points are compared with PointF.equals, so two bounds match when every corner has the same x
     * and y, even if the PointF instances differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AVUEleBound) return false

        if (leftTopPoint != other.leftTopPoint) return false
        if (rightTopPoint != other.rightTopPoint) return false
        if (leftBottomPoint != other.leftBottomPoint) return false
        if (rightBottomPoint != other.rightBottomPoint) return false
        if (isInViewPoint != other.isInViewPoint) return false

        return true
    }

    /**
     * The corner points are mutable vars, so changing one after the bound is stored in a
     * hash-based set or map changes this hash, and the entry can no longer be found.
     */
    override fun hashCode(): Int {
        var result = leftTopPoint.hashCode()
        result = 31 * result + rightTopPoint.hashCode()
        result = 31 * result + leftBottomPoint.hashCode()
        result = 31 * result + rightBottomPoint.hashCode()
        result = 31 * result + if (isInViewPoint) 1 else 0
        return result
    }

    override fun toString(): String {
        return "AVUEleBound(leftTopPoint=$leftTopPoint, rightTopPoint=$rightTopPoint, leftBottomPoint=$leftBottomPoint, rightBottomPoint=$rightBottomPoint, isInViewPoint=$isInViewPoint)"
    }

    override fun describeContents(): Int = 0

    /**
     * Field order here is the wire format, and createFromParcel reads in the same order, so both
     * must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(leftTopPoint, flags)
        parcel.writeParcelable(rightTopPoint, flags)
        parcel.writeParcelable(leftBottomPoint, flags)
        parcel.writeParcelable(rightBottomPoint, flags)
        parcel.writeInt(if (isInViewPoint) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AVUEleBound> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<AVUEleBound> {
        override fun createFromParcel(parcel: Parcel): AVUEleBound {
            return AVUEleBound(
                parcel.readParcelable<PointF>(AVUEleBound::class.java.classLoader)!!,
                parcel.readParcelable<PointF>(AVUEleBound::class.java.classLoader)!!,
                parcel.readParcelable<PointF>(AVUEleBound::class.java.classLoader)!!,
                parcel.readParcelable<PointF>(AVUEleBound::class.java.classLoader)!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(i: Int): Array<AVUEleBound?> {
            return arrayOfNulls(i)
        }

    }
}
