/*
 * Gson model for one transcribed section: its text, begin and end times, and a list of word
 * entries. Each entry has its own times and an attribute holding an event and a speaker string.
 */
package com.brareto.audio_compose.audio2text.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseTextFromAudio {

    public static class TextLine {
        /**
         * The JSON key "text" fills the field called word, and start_time and end_time fill the
         * camel-case time fields.
         */
        @SerializedName("text")
        public String word;
        @SerializedName("start_time")
        public long startTime;
        @SerializedName("end_time")
        public long endTime;
        public Attribute attribute;
    }

    public static class Attribute {
        public String event;
        public String speaker;
    }

    public String sectionTxt;
    public long beginTime;
    public long endTime;
    public List<TextLine> words;
}
