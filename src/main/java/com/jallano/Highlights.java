package com.jallano;

/**
 * The renderer's highlight and debug switches, under the name the listeners and timer tasks use.
 */
public class Highlights extends BoardRenderer {
}
