/*
 * Pairs a value with its display text; both fields are public and can be reassigned after
 * construction.
 */
package com.brareto.animation_video.model;

/**
 * A choice of a list: the value it stands for (id) and the text shown for it (name).
 */
public class NameWithId {
    public String id;
    public String name;

    public NameWithId(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
