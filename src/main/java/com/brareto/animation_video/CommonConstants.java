/*
 * Gives module code a named alias for the whole-object binding change id.
 */
package com.brareto.animation_video;

/**
 * Shared constants of the module's bindings: DEFAULT_VALUE is the id of a whole-object change.
 */
public class CommonConstants {
    public static final int DEFAULT_VALUE = BR._all;
}
