/*
 * Holds X, Y and Z floats, with parceling generated by Parcelize. toString yields "x,y,z", and
 * equality uses Float.compareTo on each value.
 */
package com.brareto.engine.avu.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 介绍：显示的X,Y,Z的配置类。只用来表示属性
 */
@Parcelize
class XYZBean(
    private var valueX: Float,
    private var valueY: Float,
    private var valueZ: Float
) : Parcelable {

    override fun toString(): String {
        return "$valueX,$valueY,$valueZ"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is XYZBean) return false
        if (valueX.compareTo(other.valueX) != 0) return false
        if (valueY.compareTo(other.valueY) != 0) return false
        if (valueZ.compareTo(other.valueZ) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 before adding, so (1,2,3) and (2,1,3) usually get different
        // hashes.
        return (valueX.hashCode() * 31 + valueY.hashCode()) * 31 + valueZ.hashCode()
    }

}
