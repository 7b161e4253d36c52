/*
 * Issues decimal millisecond-timestamp ids that strictly increase across calls within one process;
 * synchronization guards the shared lastTime.
 */
package com.ralberel.variousbook.common.tools;

public class UniqueIdGenerator {

    private static long lastTime;

    synchronized public static String nextUniqueId() {
        long now = System.currentTimeMillis();
        // keep ids strictly increasing even when called twice within the same millisecond
        if (now <= lastTime) {
            now = lastTime + 1;
        }
        lastTime = now;
        return String.valueOf(lastTime);
    }
}
