/*
 * Gson fills both fields by name; either may stay null.
 */
package com.brareto.audio_compose.net.rsp;

/**
 * Commit answer of a compose task: the task id to poll, or the url of audio that is already made.
 */
public class RspVoiceCommitSS {
    public String id;
    public String url;
}
