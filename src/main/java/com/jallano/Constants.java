/*
 * Two shared, mutable static settings: a sample spacing and a ten-second wait timeout.
 */
package com.jallano;

public class Constants {
	public static int pathSampleSpacing = 8;
	public static int waitTimeoutMillis = 10000;
}
