/*
 * RUNTIME retention keeps it readable by reflection while the app runs, and the target allows it
 * only on methods.
 */
package com.brareto.data_center.engine;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Where a data center value lives: the PrefsStore names and keys, tried in order on read.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DataBinding {
    String[] name();

    String[] key();
}
