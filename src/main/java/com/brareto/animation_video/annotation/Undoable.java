/*
 * Declares a member-less method annotation retained at runtime, so reflection can detect marked
 * methods.
 */
package com.brareto.animation_video.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Undoable {
}
