/*
 * Empty Serializable base type that declares no fields or methods itself.
 */
package com.velnevia.missouririver.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
