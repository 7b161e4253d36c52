/*
 * Hands the map straight to FormParams and adds no state or behavior of its own.
 */
package com.brareto.network.optional;

import java.util.Map;

/**
 * The @ParamName arguments of one call, sent as its JSON body.
 */
public class ParamsWrapper extends FormParams {

    public ParamsWrapper(Map<String, Object> map) {
        super(map);
    }
}
