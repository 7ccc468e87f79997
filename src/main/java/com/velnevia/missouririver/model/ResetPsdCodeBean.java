/*
 * Public fields for a reply: a status flag, a message, and data holding a captcha image, a count
 * and a token.
 */
package com.velnevia.missouririver.model;

public class ResetPsdCodeBean {

    public DataEntity data;
    public String msg;
    public boolean status;

    public static class DataEntity {

        public String captcha_img;
        public int count;
        public String token;

    }
}
