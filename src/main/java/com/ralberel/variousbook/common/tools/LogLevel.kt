package com.ralberel.variousbook.common.tools

/**
 * 日志级别
 */
internal enum class LogLevel {
	/**
	 * 详细模式
	 */
	VERBOSE,

	/**
	 * 调试模式
	 */
	DEBUG,

	/**
	 * 信息模式
	 */
	INFO,

	/**
	 * 警告模式
	 */
	WARN,

	/**
	 * 错误模式
	 */
	ERROR,

	/**
	 * 断言模式
	 */
	ASSERT
}
