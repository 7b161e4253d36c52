/*
 * Writes to Android Log only while enabled is true, and enabled starts false. logError passes
 * messages at ERROR to a private LogPrinter, which maps each LogLevel to its Log call.
 */
package com.ralberel.variousbook.common.tools

import android.util.Log

internal object Logger {
	private var enabled: Boolean = false

	@Suppress("SameParameterValue")
	@JvmStatic
	fun logError(msg: String, tag: String) {
		logger.print(LogLevel.ERROR, tag, msg)
	}

	private val logger = object : LogPrinter {
		override fun print(level: LogLevel, tag: String, content: String) {
			if (isEnabled()) {
				when (level) {
					LogLevel.VERBOSE -> Log.v(
						tag,
						content
					)
					LogLevel.DEBUG -> Log.d(
						tag,
						content
					)
					LogLevel.INFO -> Log.i(
						tag,
						content
					)
					LogLevel.WARN -> Log.w(
						tag,
						content
					)
					LogLevel.ERROR -> Log.e(
						tag,
						content
					)
					// ASSERT is written at error priority, with _ASSERT appended to the tag to set
					// it apart.
					LogLevel.ASSERT -> Log.e(
						"${tag}_ASSERT",
						content
					)
				}
			}
		}
	}

	@JvmStatic
	fun isEnabled(): Boolean {
		return enabled
	}
}
