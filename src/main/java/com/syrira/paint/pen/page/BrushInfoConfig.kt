package com.syrira.paint.pen.page

import android.graphics.Color

/** A brush texture: drawable id, and whether the texture turns with the stroke. */
class BrushRes(val id: Int, val isRotate: Boolean)

/** A tool's brush: texture, width, kind (0 pen, 1 eraser, 2 fill) and colour. */
class BrushInfoConfig(
    var res: BrushRes,
    var brushWidth: Int,
    var outType: Int = 0,
    var currColorInt: Int = Color.BLACK
)
