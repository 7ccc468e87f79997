/*
 * Declares an empty utility class that has no fields or methods.
 */
package com.velnevia.missouririver.utils;

public class SharePrefrenceUtil {
}
