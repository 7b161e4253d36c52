/*
 * Subclasses supply the rename map that FieldNameInterceptor applies to answers.
 */
package com.brareto.network.optional;

import java.util.Map;

/**
 * Names a service's answer fields differently from what its classes read: create() maps a
 * server field name to the name the result classes use.
 */
public abstract class ConfigFieldNameGuide {
    public abstract Map<String, String> create();
}
