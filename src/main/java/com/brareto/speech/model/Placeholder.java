/*
 * Declares an empty class with no fields or methods.
 */
package com.brareto.speech.model;

public class Placeholder {
}
