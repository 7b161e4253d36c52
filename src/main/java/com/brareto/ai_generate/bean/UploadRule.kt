/*
 * Immutable rule record; Gson maps the Material_Type and Size_ratio JSON keys onto the camel-case
 * properties.
 */
package com.brareto.ai_generate.bean

import com.google.gson.annotations.SerializedName

data class UploadRule(
    @SerializedName("Material_Type") val materialType: String,
    @SerializedName("Size_ratio") val sizeRatio: List<String>,
    val size: SizeLimit,
    val item_id: String
)
