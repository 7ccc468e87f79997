/*
 * Declares a public class with no fields and no methods of its own.
 */
package com.velnevia.missouririver.bean.base;

public class EmptyBean {
}
