/*
 * Mirrors the reply: a data object with the URL of the whole image and a list of elements, each
 * with its own image URL.
 */
package com.brareto.animation_video.model.response;

import java.util.List;

/**
 * Result of the cloud cut-out of a picture.
 */
public class ResponseAliYunCropDataBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String ImageURL;
        private List<Element> Elements;

        public String getImageURL() {
            return ImageURL;
        }

        /**
         * Returns null if the reply had no Elements field.
         */
        public List<Element> getElements() {
            return Elements;
        }
    }

    public static class Element {
        private String ImageURL;

        public String getImageURL() {
            return ImageURL;
        }
    }
}
