package com.jallano;

/**
 * The helpers of MathUtil, under the name the drawing, layout and message code calls them by.
 */
public class Dimens extends MathUtil {
}
