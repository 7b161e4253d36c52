package com.brareto.ai_generate.bean

import com.google.gson.t.c_2

/**
 * All four fields are non-null; sizeRatio holds its ratios as strings.
 */
data class UploadRule(
    @c_2("Material_Type") val materialType: String,
    @c_2("Size_ratio") val sizeRatio: List<String>,
    val size: SizeLimit,
    val item_id: String
)
