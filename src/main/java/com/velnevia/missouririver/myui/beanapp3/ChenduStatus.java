/*
 * Plain mutable holder of six public fields, four ints and two strings, with no serialization
 * interface and no behavior beyond a toString that prints each field in declaration order.
 */
package com.velnevia.missouririver.myui.beanapp3;

public class ChenduStatus {
  public int show_powerbi;

  public String morningread_title;
  public int powerbi_caspain;
  public int is_read;
  public String morningread_created_at;
  public int powerbi_volga;

  @Override public String toString() {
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
