/*
 * An empty public class: it declares no fields or methods and has only the implicit no-argument
 * constructor.
 */
package com.velnevia.missouririver.model;

public class WaterHelper {
}
