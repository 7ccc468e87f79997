/*
 * Declares flashlight on/off control and an image resource for the light-level icon.
 */
package com.velnevia.missouririver.view;

public interface IScanView extends BaseView {
    public void initialize();

    public void closeFlashlight();

    public void openFlashlight();

    public void setIvLightLevel(int imgRes);   //灯光提示图标
}
