/*
 * Pairs a SubmitBean with a nullable sales_mode_desc number.
 */
package com.brareto.aitext.bean

class PayBean(
    var submitBean: SubmitBean,
    var sales_mode_desc: Int? = 0
)
