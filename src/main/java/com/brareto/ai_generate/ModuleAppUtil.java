/*
 * Answers a fixed host question: isBookApp is a constant true, so every caller that branches on it
 * takes the book-app path.
 */
package com.brareto.ai_generate;

/**
 * Which host app runs this module. This build is the book host app: results and VIP state go
 * through its provider (VarioutBookProviderProxy); the app's own gates stay in force there.
 */
public final class ModuleAppUtil {

    private ModuleAppUtil() {
    }

    public static boolean isBookApp() {
        return true;
    }
}
