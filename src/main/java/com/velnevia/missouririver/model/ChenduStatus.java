/*
 * Carries a reading-status record as public fields, named in snake case, with toString printing
 * every field.
 */
package com.velnevia.missouririver.model;

public class ChenduStatus {
    public int is_read;
    public int powerbi_caspain;
    public String morningread_created_at;
    public String morningread_title;
    public int powerbi_volga;

    public int show_powerbi;

    @Override
    public String toString() {
        // Text fields are quoted, so null prints bare and empty prints '', telling them apart.
        return "ChenduStatus{" +
                "show_powerbi=" + show_powerbi +
                ", morningread_title='" + morningread_title + '\'' +
                ", powerbi_caspain=" + powerbi_caspain +
                ", is_read=" + is_read +
                ", morningread_created_at='" + morningread_created_at + '\'' +
                ", powerbi_volga=" + powerbi_volga +
                '}';
    }
}
