/*
 * Runtime-retained method annotation whose string array alternates keys and values, read by
 * reflection at call time.
 */
package com.brareto.network.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Fixed key/value pairs {"key", "value", ...}; the values are passed to the enhanced method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HeaderValues {
    String[] value();
}
