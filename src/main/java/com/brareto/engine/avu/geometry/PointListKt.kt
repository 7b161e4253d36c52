/*
 * copyPoints makes new PointF objects. offsetPoints moves the given points in place, so every
 * holder of them sees the shift.
 */
package com.brareto.engine.avu.geometry

import android.graphics.PointF

fun List<PointF>.copyPoints(): ArrayList<PointF> {
    val newPoints = ArrayList<PointF>()
    forEach { p ->
        newPoints.add(PointF(p.x, p.y))
    }
    return newPoints
}

fun List<PointF>.offsetPoints(dx: Float, dy: Float) {
    forEach {
        it.offset(dx, dy)
    }
}
