/*
 * Holds one category's id and display name in public fields.
 */
package com.brareto.scribe_image_selector.model;

/**
 * A scribe picture category.
 */
public class ResponseScribeTag {
    public String id;
    public String name;
}
