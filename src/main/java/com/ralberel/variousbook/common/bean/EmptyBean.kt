/*
 * A class with no state or members, carrying no data.
 */
package com.ralberel.variousbook.common.bean

class EmptyBean()
