/*
 * Declares an empty utility class with no members.
 */
package com.velnevia.missouririver.glide.utils;

public class GlideUtils {
}
