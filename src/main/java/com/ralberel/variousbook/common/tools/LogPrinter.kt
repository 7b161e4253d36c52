/*
 * Sink that Logger's private printer implements, mapping a LogLevel to output.
 */
package com.ralberel.variousbook.common.tools

internal interface LogPrinter {
	fun print(level: LogLevel, tag: String, content: String)
}
