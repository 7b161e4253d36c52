/*
 * Minimum and maximum bounds, kept as strings rather than numbers.
 */
package com.brareto.ai_generate.bean

data class SizeLimit(
    val min: String,
    val max: String
)
