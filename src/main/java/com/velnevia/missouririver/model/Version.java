/*
 * Wraps the version reply: attributes is filled from the reply, and its AttributesBean takes all
 * its data from AppVersion, adding only getters for the inherited version and force_update fields.
 */
package com.velnevia.missouririver.model;

import com.velnevia.missouririver.myui.beanapp3.AppVersion;

import java.io.Serializable;

/**
 * 版本信息 {attributes{version, force_update, detail, download_url, ...}}; the attributes are what the
 * upgrade screen reads (an AppVersion under "version").
 */
public class Version implements Serializable {

    private AttributesBean attributes;

    public AttributesBean getAttributes() {
        return attributes;
    }

    public static class AttributesBean extends AppVersion {

        public String getVersion() {
            return version;
        }

        public boolean isForce_update() {
            return force_update;
        }
    }
}
