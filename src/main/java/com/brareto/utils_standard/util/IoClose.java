package com.brareto.utils_standard.util;

import java.io.Closeable;
import java.io.IOException;

/** Closes streams, ignoring failures. */
final class IoClose {

    private IoClose() {
    }

    static void close(Closeable... closeables) {
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException ignored) {
                    // already closed or broken
                }
            }
        }
    }
}
