/*
 * Version record held in public fields with no accessors; it is Serializable, and its toString
 * prints every field for logs.
 */
package com.velnevia.missouririver.model;

import java.io.Serializable;

public class AppVersion implements Serializable {

    public String name;

    /**
     * Only stored and printed in this class; acting on it is up to callers.
     */
    public boolean force_update;
    public String detail;
    public String download_url;
    public String terminal;
    public String version;
    public String release_time;
    public int id;

    @Override
    public String toString() {
        return "AppVersion{" +
                "name='" + name + '\'' +
                ", force_update=" + force_update +
                ", detail='" + detail + '\'' +
                ", download_url='" + download_url + '\'' +
                ", terminal='" + terminal + '\'' +
                ", version='" + version + '\'' +
                ", release_time='" + release_time + '\'' +
                ", id=" + id +
                '}';
    }
}
