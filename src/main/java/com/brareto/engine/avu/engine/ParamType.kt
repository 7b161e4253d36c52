/*
 * valueOf throws IllegalArgumentException for any stored name other than Unknown.
 */
package com.brareto.engine.avu.engine

/**
 * Value type of an effect parameter, stored by name in parcels.
 */
enum class ParamType {
    Unknown
}
