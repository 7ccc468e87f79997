/*
 * A roommate entry built field by field through setters: name, phone, ID type, ID number, comment
 * and ID picture text, plus a list of Picture objects that is the only part readable back.
 */
package com.velnevia.missouririver.model;

import java.util.List;

/**
 * 同住人
 */
public class TongZR {

    private String roommate_name;
    private String roommate_phone;
    private String roommate_idtype;
    private String roommate_idnumber;
    private String roommate_comment;
    /**
     * roommate_idpictures is a single string kept apart from pictureList; setting one does not
     * update the other.
     */
    private String roommate_idpictures;
    private List<Picture> pictureList;

    public void setRoommate_name(String roommate_name) {
        this.roommate_name = roommate_name;
    }

    public void setRoommate_phone(String roommate_phone) {
        this.roommate_phone = roommate_phone;
    }

    public void setRoommate_idtype(String roommate_idtype) {
        this.roommate_idtype = roommate_idtype;
    }

    public void setRoommate_idnumber(String roommate_idnumber) {
        this.roommate_idnumber = roommate_idnumber;
    }

    public void setRoommate_comment(String roommate_comment) {
        this.roommate_comment = roommate_comment;
    }

    public void setRoommate_idpictures(String roommate_idpictures) {
        this.roommate_idpictures = roommate_idpictures;
    }

    public List<Picture> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<Picture> pictureList) {
        this.pictureList = pictureList;
    }

    public static class Picture {

        private int id;
        private String url;

        /**
         * Each picture pairs an int id with its url and cannot be changed after construction.
         */
        public Picture(int id, String url) {
            this.id = id;
            this.url = url;
        }

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
