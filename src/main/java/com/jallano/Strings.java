package com.jallano;

/**
 * The UI strings of StatusText, under the name MathUtil reads the chat labels by.
 */
public class Strings extends StatusText {
}
