/*
 * Holds an X/Y pair of floats, with parceling generated by Parcelize. toString yields "x,y", for
 * example "1.5,2.0".
 */
package com.brareto.engine.avu.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 介绍：XY张的变化，占用俩的浮点数
 */
@Parcelize
class XYBean(
    private var valueX: Float,
    private var valueY: Float
) : Parcelable {

    override fun toString(): String {
        return "$valueX,$valueY"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is XYBean) return false
        // compareTo makes NaN equal to NaN and tells 0.0 from -0.0, which keeps equals consistent
        // with Float.hashCode.
        if (valueX.compareTo(other.valueX) != 0) return false
        if (valueY.compareTo(other.valueY) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        return valueX.hashCode() * 31 + valueY.hashCode()
    }

}
