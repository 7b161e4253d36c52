package com.brareto.aitext.bean

/**
 * AI 获取使用次数信息
 */
data class ResponseAIFee(
    // 标题
    val title: String?,
    val free_type: String?,
    // 免费总次数
    val free_count_total: String?,
    // 每天次数
    val free_count_day: String?,
    val sales_mode: String?,
    val sales_mode_desc:String?,
    val cost_mode: String?,
    val cost_mode_desc: String?,
    val pay_mode: String?
)
