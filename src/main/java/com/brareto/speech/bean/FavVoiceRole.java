/*
 * A serializable holder for a single private id, with no accessors.
 */
package com.brareto.speech.bean;

import java.io.Serializable;

public class FavVoiceRole implements Serializable {

    private String id;
}
