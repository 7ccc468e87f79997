/*
 * Declares an upgrade screen that takes progress as an int percent, text content, closing, and one
 * visibility value for each section.
 */
package com.velnevia.missouririver.view;

public interface IUpgradeView extends BaseView {
    public void progress(int percent);

    public void close();

    public void setContent(String message);

    public void setUpgradeVisible(int visibility);

    public void setRateVisible(int visibility);

    public void setUpgradeInfoVisible(int visibility);

    public void setCancleVisible(int visibility);

    public void setContentScrollVertical();

}
