/*
 * Read-only meter record holding node and terminal readings as strings, a share value, and a flag
 * for whether sharing applies.
 */
package com.velnevia.missouririver.model;

/**
 * 电表读数与分摊
 */
public class Meter {

    private String node;
    private String terminal;
    private String share;
    private boolean is_share;

    public String getNode() {
        return node;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getShare() {
        return share;
    }

    public boolean isIs_share() {
        return is_share;
    }
}
