/*
 * Holds three fixed int constants, 0, 4 and 10.
 */
package com.ralberel.variousbook.account;

public class AccountCodes {
    //开头
    public static final int startIndex = 0;
    //中间
    public static final int middleIndex = 4;
    //结尾
    public static final int endIndex = 10;
}
