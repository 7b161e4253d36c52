/*
 * Holds a square sub-tag; is3Colum is true only for column exactly "3", so null or " 3" gives
 * false.
 */
package com.ralberel.variousbook.main.bean

import androidx.annotation.Keep

/**
 * One sub-tag of the material square; its page shows three columns when column is "3", else two.
 */
@Keep
data class MaterialSquareTagBaseBean(
    var id: String = "",
    var name: String? = "",
    var column: String? = ""
) {
    fun is3Colum(): Boolean = column == "3"
}
