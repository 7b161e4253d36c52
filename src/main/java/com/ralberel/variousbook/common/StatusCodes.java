/*
 * Integer state constants: none is 0 and selected is 3.
 */
package com.ralberel.variousbook.common;

public class StatusCodes {

    public static final int STATE_NONE = 0;

    public static final int STATE_SELECTED = 3;
}
