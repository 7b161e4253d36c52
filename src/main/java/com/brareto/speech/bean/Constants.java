/*
 * Holds a global, mutable flag for long-text conversion, false by default.
 */
package com.brareto.speech.bean;

public class Constants {
    // 长文本支持转换
    public static boolean isLongText = false;
}
