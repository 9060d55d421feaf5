/*
 * Holds one shared int constant whose value is zero.
 */
package com.zalratec.hailiangxs;

public class DefaultValues {
    public static final int DEFAULT_VALUE = 0;
}
