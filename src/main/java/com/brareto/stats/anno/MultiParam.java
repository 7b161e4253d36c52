/*
 * Kept at runtime and allowed on parameters only, so each argument of a method can carry its own
 * key.
 */
package com.brareto.stats.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Key under which the argument is uploaded. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface MultiParam {
    String value();
}
