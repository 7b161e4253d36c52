/*
 * Immutable pair of a non-null tag name and id.
 */
package com.ralberel.variousbook.edit.bean

data class TagBean(
    val name: String,   //  名字
    val id: String,
)
