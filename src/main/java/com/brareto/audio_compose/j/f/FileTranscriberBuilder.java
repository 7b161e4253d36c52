package com.brareto.audio_compose.j.f;

import androidx.lifecycle.Lifecycle;

import com.brareto.audio_compose.j.Transcriber;

/** 语音转文字，支持通过指定文件的方式，将文件语音翻译成文字 */
public class FileTranscriberBuilder {

private final String filePath;
private boolean speakerLabel;
private boolean autoSplit;
private int pageSize;
private int retryCount = 30 - 5;
private boolean showProgress = true;
private boolean punctuation = true;
private final Lifecycle lifecycle;

/**
 * Defaults are speaker labels off and page size 10; autoSplit keeps Java's default of false.
 */
public FileTranscriberBuilder(String filePath, Lifecycle lifecycle) {
    this.filePath = filePath;
    this.lifecycle = lifecycle;
    this.speakerLabel = false;
    this.pageSize = 10;
}

/**
 * Each build() copies the current settings, so later setter calls don't affect a built task.
 */
public Transcriber build() {
    FileTranscriber transcriber = new FileTranscriber(speakerLabel, pageSize, autoSplit, filePath, lifecycle);
    transcriber.maxRetry = retryCount;
    return transcriber;
}

public FileTranscriberBuilder setSpeakerLabel(boolean speakerLabel) {
    this.speakerLabel = speakerLabel;
    return this;
}

public FileTranscriberBuilder setPageSize(int pageSize) {
    this.pageSize = pageSize;
    return this;
}

/** Polls of a queued task before it fails. */
public FileTranscriberBuilder setRetryCount(int retryCount) {
    this.retryCount = retryCount;
    return this;
}

/** This transcriber shows no progress of its own; callers show their loading view. */
public FileTranscriberBuilder setShowProgress(boolean showProgress) {
    this.showProgress = showProgress;
    return this;
}

/** The server task always returns punctuated text; the flag is kept for callers. */
public FileTranscriberBuilder setPunctuation(boolean punctuation) {
    this.punctuation = punctuation;
    return this;
}
}
