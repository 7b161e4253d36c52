/*
 * Declares an empty public class with no fields or methods.
 */
package com.brareto.ai_generate.bean;

public class EmptyAiGenerateBean {

}
