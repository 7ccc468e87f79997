/*
 * Declares building an Intent from a scan result and toggling the light by status.
 */
package com.velnevia.missouririver.presenter;

import android.content.Intent;

public interface ScanPresenter extends BasePresenter
{
    /**
     * 扫描成功之后获取intent用于跳转
     *
     * @return
     */
    Intent getIntent(String result);


    void ivLightClick(int lightStatus);
}
