/*
 * A tag record holding an int id and a display name, with no behavior.
 */
package com.brareto.simple_music_selector.model;

/**
 * A sound effect category.
 */
public class ResponseSoundTag {
    public int id;
    public String name;
}
