/*
 * Plain mutable holder for one local audio entry; its fields are public and unchecked.
 */
package com.brareto.simple_music_selector.model;

/**
 * A local audio file in the music lists; startMs is the cut start picked in its row.
 */
public class LocalAudio {
    public String filePath;
    public String title;
    public String author;
    public long startMs;
}
