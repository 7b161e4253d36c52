/*
 * Inherits FileProvider unchanged, adding no fields or overrides.
 */
package com.ralberel.variousbook;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
