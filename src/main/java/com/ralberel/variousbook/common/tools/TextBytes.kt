/*
 * Encodes strings to UTF-8 byte arrays through one static helper.
 */
package com.ralberel.variousbook.common.tools

/**
 * Turns a logged answer body back into the bytes it was read from (the logger reads bodies as UTF-8).
 */
object TextBytes {
    /**
     * JvmStatic lets Java callers write TextBytes.toBytes(text) without going through INSTANCE.
     */
    @JvmStatic
    fun toBytes(text: String): ByteArray = text.toByteArray(Charsets.UTF_8)
}
