/*
 * Mutable pack selection; every field has a default, so it can be built without arguments.
 */
package com.brareto.ai_generate.bean

data class SelectMaterialPack(
    var name: String = "",
    var unitLength: Int = -1,
    var unitPrice: Int = -1,
    var remainConch: Int = -1,
    var mode: Int = 2,
    var minDuration: Int = 0,
    var maxDuration: Int = 0
)
