/*
 * Logs in, opens the main screen, then starts each listed asset-module screen by its
 * fully-qualified class name. Each screen must still not be finishing after its startup work has
 * had time to run. start looks the class up by reflection, builds an intent with a title extra and
 * drives the screen through setup(), which creates, starts and resumes it.
 */
package com.velnevia.missouririver.assets;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.velnevia.missouririver.myui.MainTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The screens of the asset module that nothing in the app opens (资产管理 main, 盘点 main, 新增盘点单) and the
 * old 物品清单 (AssetManageActivity): each starts against the stand-in and shows. Opened by name, as the
 * main screen opens screens that may not be built yet.
 */
public class AssetModuleOpensTest extends MainTest {

    @SuppressWarnings("unchecked")
    static Activity start(String name, String title) throws Exception {
        // Class.forName throws when the class does not exist, which fails the test with that name.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName("com.velnevia.missouririver." + name);
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), screen.getName()).putExtra("title", title);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void theyOpen() throws Exception {
        login("centralize_mode");
        openMain();
        for (String[] screen : new String[][]{{"mvcui.asset_manager.AssetMainActivity", "资产管理"},
                {"mvcui.asset_manager.PdianMainActivity", "资产盘点"}, {"mvcui.asset_manager.AddInventoryActivity", "新增盘点单"},
                {"ui.activity.AssetManageActivity", "物品清单"}}) {
            Activity activity = start(screen[0], screen[1]);
            // The sleep gives background requests time to answer, and idle() then runs their
            // callbacks on the main thread. A screen that closes on a failed load would be
            // finishing by the check below.
            Thread.sleep(300);
            idle();
            assertFalse(screen[0], activity.isFinishing());
        }
    }
}
