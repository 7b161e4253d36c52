package com.brareto.speech.multivoice;

/**
 * One voice clip of AudioTimelinePlayer: its audio file and an optional effect name.
 */
public class VoiceRoleInfo {

    public String audioPath;

    public String fxName;


}
