/*
 * Runtime-retained parameter annotation giving each call argument its key in the merged body, read
 * through reflection.
 */
package com.brareto.network.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Name of a parameter in the merged request body. An empty name spreads a map or an object's
 * public fields.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface ParamName {
    String value();
}
