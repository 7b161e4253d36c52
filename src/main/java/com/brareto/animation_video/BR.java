/*
 * Holds the binding variable ids for this module's layouts, which declare no variables of their
 * own.
 */
package com.brareto.animation_video;

/**
 * Binding variable ids of this module. Bindings here bind no variables; _all (0) is the id of a
 * change to a whole observed object, which the generated bindings also read as top.
 */
public class BR {
    public static final int _all = 0;
    public static final int top = _all;
}
