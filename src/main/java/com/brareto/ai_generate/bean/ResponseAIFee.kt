/*
 * Nullable-string record of fee settings; counts and duration bounds stay strings, so callers must
 * parse them and handle null values.
 */
package com.brareto.ai_generate.bean

data class ResponseAIFee(
    val title: String?,
    val free_type: String?,
    val free_count_total: String?,
    val free_count_day: String?,
    val sales_mode: String?,
    val sales_mode_desc: String?,
    val cost_mode: String?,
    val cost_mode_desc: String?,
    val pay_mode: String?,
    val duration_min: String?,
    val duration_max: String?
)
