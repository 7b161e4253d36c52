/*
 * Holds an animation tag as a plain id and name pair.
 */
package com.brareto.ai_generate.bean;

public class ResponseAnimationTag {
    public String id;
    public String name;
}
