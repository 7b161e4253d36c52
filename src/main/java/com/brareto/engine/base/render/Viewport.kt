/*
 * A mutable rectangle of position and size, compared by value on all four fields.
 */
package com.brareto.engine.base.render

class Viewport(
    var x: Int = 0,
    var y: Int = 0,
    var width: Int = 0,
    var height: Int = 0
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Viewport) return false

        if (x != other.x) return false
        if (y != other.y) return false
        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields with multiplier 31. For example, (1,2,3,4) gives ((1*31+2)*31+3)*31+4 =
        // 31810. Because the fields are var, changing one also changes the hash.
        var result = x
        result = 31 * result + y
        result = 31 * result + width
        result = 31 * result + height
        return result
    }

    override fun toString(): String {
        return "Viewport(x=$x, y=$y, width=$width, height=$height)"
    }
}
