/*
 * Holds one public int that starts at 0 and that callers change directly.
 */
package com.brareto.speech.model;

public class Counter {
    public int value = 0;
}
