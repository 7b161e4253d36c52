/*
 * Runtime-retained method annotation, readable by reflection, naming the module and action of one
 * service call.
 */
package com.brareto.network.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Module {@code m} and action {@code a} of a call; sent as the "m" and "a" query values.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ApiMethod {
    String a();

    String m();
}
