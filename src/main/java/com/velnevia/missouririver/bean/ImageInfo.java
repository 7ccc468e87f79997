/*
 * Holds one image entry as a plain mutable record of an id, a url and a flag meant to be one of
 * the three constants; the constructor stores all three without checking them.
 */
package com.velnevia.missouririver.bean;

public class ImageInfo {
    public static final int SHOW_IMG = 0;
    public static final int EDIT_IMG = 1;
    public static final int Add_IMG = 2;

    //flag：0代表显示，1代表编辑，2代表加号
    public int id;
    public String url;
    public int flag;

    public ImageInfo(int id, String url, int flag) {
        this.id = id;
        this.url = url;
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "ImageInfo{" +
                "id=" + id +
                ", url='" + url + '\'' +
                ", flag=" + flag +
                '}';
    }
}
