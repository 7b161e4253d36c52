/*
 * Closes the arguments in the order given. An IOException from one is dropped so the rest are
 * still closed, while unchecked exceptions still propagate and stop the loop.
 */
package com.syrira.common.utils.util;

import java.io.Closeable;
import java.io.IOException;

/** Closes streams, ignoring nulls and failures. */
public final class IoUtils {

    private IoUtils() {
    }

    public static void closeIO(Closeable... closeables) {
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException ignored) {
                    // nothing more to do with a broken stream
                }
            }
        }
    }
}
