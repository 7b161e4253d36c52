/*
 * Declares an empty final class with no members.
 */
package com.ralberel.variousbook;

public final class PlaceholderHolder {
}
