/*
 * Holds a token string and a prefix string as public fields.
 */
package com.brareto.ai_generate.bean;

public class UpTokenResult {
    public String token;
    public String prefix;
}
