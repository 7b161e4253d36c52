/*
 * Groups string constants: event names for entering screens and for VIP opening results, plus
 * attribute keys for uploaded event data.
 */
package com.ralberel.variousbook.common.bean

object VariousBookUmengKey {

    const val EnterFunction = "Enter_Function"

    const val EnterHome = "Enter_Home"
    const val EnterVipPage = "Enter_VIP_Page"

    const val VipOpeningSuccess = "VIP_Opening_Success"
    const val VipOpeningFailure = "VIP_Opening_Failure"

    const val UploadKeyFunction = "Function"
    const val UploadKeyUserId = "UserId"
    const val UploadKeyProductType = "ProductType"
}
