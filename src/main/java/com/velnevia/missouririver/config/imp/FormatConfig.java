/*
 * Holds a one-decimal format pattern and a tilde symbol constant.
 */
package com.velnevia.missouririver.config.imp;

public class FormatConfig {

    public static final String KEEP_A_DECIMAL = "%.1f";


    public static final String SPLICE_SYMBOL = "~";
}
