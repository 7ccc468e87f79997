/*
 * Models one carousel item whose image address and click target sit under a nested attributes
 * object; both are read-only through getters.
 */
package com.velnevia.missouririver.model;

/**
 * 轮播图 {attributes{img_url, target_url}}
 */
public class Banner {

    private AttributesBean attributes;

    public AttributesBean getAttributes() {
        return attributes;
    }

    public static class AttributesBean {

        private String img_url;
        private String target_url;

        public String getImg_url() {
            return img_url;
        }

        public String getTarget_url() {
            return target_url;
        }
    }
}
