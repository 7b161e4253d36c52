/*
 * Marks a field, kept at run time for reflection, with a destination directory name and a canEmpty
 * flag that defaults to false.
 */
package com.brareto.animation_video.engine.draft;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DraftResource {
    String destDir();

    boolean canEmpty() default false;
}
