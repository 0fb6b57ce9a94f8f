package com.jallano;

/**
 * The point coordinates of {@link BoardLayout2}, under the name that BoardPaths reads them by.
 */
public class PointLayout extends BoardLayout2 {
}
