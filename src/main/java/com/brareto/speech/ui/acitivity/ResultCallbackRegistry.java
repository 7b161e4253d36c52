/*
 * Accepts a ResultCallback through submit; what happens with it depends on the implementation.
 */
package com.brareto.speech.ui.acitivity;

public interface ResultCallbackRegistry {
    void submit(ResultCallback resultCallback);
}
