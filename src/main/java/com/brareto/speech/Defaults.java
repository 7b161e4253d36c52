/*
 * Constant holder; ZERO equals the id that DataBinderMapperImpl names "_all".
 */
package com.brareto.speech;

/**
 * Shared constants of this module's bindings: ZERO is the field id "_all" (every property).
 */
public final class Defaults {
    public static final int ZERO = 0;
}
