/*
 * Method annotation kept at runtime; reflection reads its single string value.
 */
package com.brareto.stats.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Event key of the call. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MultiParamEvent {
    String value();
}
