package com.brareto.speech.multivoice;

/**
 * Holds two public text fields and has no behaviour of its own.
 */
public class VoiceRoleInfo {

    public String primary;

    public String secondary;


}
