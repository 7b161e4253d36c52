/*
 * Assigns object fields by name through reflection, walking from the object's runtime class up
 * through its superclasses; field returns this so assignments chain, as in reflect(obj).field("a",
 * 1).field("b", 2).
 */
package com.brareto.utils_standard.util;

import java.lang.reflect.Field;

/** Sets fields of an object by name, searching its superclasses. */
public final class ReflectUtils {

    private final Object target;

    private ReflectUtils(Object target) {
        this.target = target;
    }

    public static ReflectUtils reflect(Object target) {
        return new ReflectUtils(target);
    }

    public ReflectUtils field(String name, Object value) {
        // The first class declaring the name wins, so a subclass field hides a same-named
        // superclass field; running past Object without a match throws IllegalArgumentException.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                field.set(target, value);
                return this;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no field " + name + " in " + target.getClass());
    }
}
