/*
 * Span that keeps the paint's link color but clears underlining when the text is drawn.
 */
package com.ralberel.variousbook.common.tools

import android.text.TextPaint
import android.text.style.UnderlineSpan

/***
 *
 *Describe: 去掉下划线
 */
class NoUnderlineSpan : UnderlineSpan() {
	override fun updateDrawState(ds: TextPaint) {
		ds.color = ds.linkColor
		ds.isUnderlineText = false
	}
}
