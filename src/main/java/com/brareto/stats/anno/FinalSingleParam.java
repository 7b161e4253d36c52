/*
 * Read through reflection at runtime, since retention is RUNTIME. It can be placed on methods only
 * and holds one string.
 */
package com.brareto.stats.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Fixed value uploaded instead of the first argument. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface FinalSingleParam {
    String value();
}
