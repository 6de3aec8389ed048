/*
 * Holds fixed display strings, shared as public constants.
 */
package com.melvalix.util;

public class ChString {
    public static final String type="类别";
    public static final String Kilometer="公里";
    public static final String Meter="米";
}
