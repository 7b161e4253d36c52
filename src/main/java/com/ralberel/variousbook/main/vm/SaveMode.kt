/*
 * Names five save modes as a fixed set of enum constants.
 */
package com.ralberel.variousbook.main.vm

enum class SaveMode {
    NoSave,
    QqSave,
    WeChatSave,
    WeChatMomentSave,
    MoreSave,
}
