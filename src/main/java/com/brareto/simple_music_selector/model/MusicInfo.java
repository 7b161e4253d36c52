/*
 * Mutable holder for a device music entry, filled through setters after construction.
 */
package com.brareto.simple_music_selector.model;

/**
 * A music file found on the device, with its trim range in milliseconds.
 */
public class MusicInfo {
    /**
     * There is no setter, so this stays 0 unless the two-argument constructor was used.
     */
    private long id;
    private String title;
    private String artist;
    private String filePath;
    private String fileUrl;
    private String exoplayerPath;
    private String imagePath;
    private int duration;
    private long size;
    private int mimeType;
    /**
     * trimIn and trimOut are stored as given; nothing here checks that trimIn is below trimOut or
     * within duration.
     */
    private long trimIn;
    private long trimOut;

    /**
     * Leaves every field at its default: null strings and zero numbers.
     */
    public MusicInfo() {
    }

    /**
     * Sets only id and title; every other field keeps its default until its setter runs.
     */
    public MusicInfo(long id, String title) {
        this.id = id;
        this.title = title;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setExoplayerPath(String exoplayerPath) {
        this.exoplayerPath = exoplayerPath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    public void setTrimIn(long trimIn) {
        this.trimIn = trimIn;
    }

    public void setTrimOut(long trimOut) {
        this.trimOut = trimOut;
    }
}
