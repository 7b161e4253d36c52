/*
 * Hands out millisecond timestamps as unique, increasing strings; a second call in the same
 * millisecond gets the previous value plus one.
 */
package com.brareto.sticker_controller.util;

public class IdGenerator {
    private static long lastTimestamp = 0L;

    public synchronized static String nextId() {
        long currentTime = System.currentTimeMillis();
        if (currentTime <= lastTimestamp) {
            currentTime = lastTimestamp + 1;
        }
        lastTimestamp = currentTime;
        return String.valueOf(currentTime);
    }
}
