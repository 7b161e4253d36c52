/*
 * Holds metadata for one book draft; every new instance gets a random UUID and the current time as
 * its creation stamp.
 */
package com.ralberel.variousbook.main.bean

import java.util.UUID

class BookDraft {
    var uuid: String = UUID.randomUUID().toString()
    var draftDir: String? = null
    var title: String = ""
    var pre_img: String = ""
    var timeDurationS: Float = 0f
    var jsonFilePath: String? = null
    var createTimeMills: Long = System.currentTimeMillis()

    //模块类型
    var moduleType = 1
}
