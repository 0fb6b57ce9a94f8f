package com.jallano;

/**
 * The screen size, header, footer and board area of {@link BoardLayout2}, under the names that
 * BoardLayout and the marker circles read them by.
 */
public class ScreenDimens extends BoardLayout2 {
}
