package com.velnevia.missouririver.model;

import java.io.Serializable;

/**
 * 版本信息 {attributes{version, force_update}}
 */
public class Version implements Serializable {

    private AttributesBean attributes;

    public AttributesBean getAttributes() {
        return attributes;
    }

    public static class AttributesBean implements Serializable {

        private String version;
        private boolean force_update;

        public String getVersion() {
            return version;
        }

        public boolean isForce_update() {
            return force_update;
        }
    }
}
