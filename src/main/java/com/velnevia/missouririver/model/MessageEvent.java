/*
 * Declares an empty class with no fields, methods or constructor of its own.
 */
package com.velnevia.missouririver.model;

public class MessageEvent {
}
