/*
 * Serializable holder of three string fields: name, id and type.
 */
package com.velnevia.missouririver.bean;

import java.io.Serializable;

public class GridInfo implements Serializable {

    public String name;
    public String id;
    public String type;

}
