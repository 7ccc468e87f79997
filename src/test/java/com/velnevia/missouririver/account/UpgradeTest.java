/*
 * Fetches the version record from the running stub server over HTTP and hands its raw JSON to the
 * upgrade screen as the "obj" extra, exactly as received. The test then checks the title and notes
 * the screen shows. Tapping upgrade must download the file, relabel the button and start an
 * install intent. Storage permission is granted before the screen opens so the download can write.
 */
package com.velnevia.missouririver.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.upgrand.UpgrandActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The upgrade page for the version api/versions_3 names: its notes, 立即升级 downloads the APK and offers to install it. */
public class UpgradeTest extends AccountTest {

    @Test
    public void downloadTheNewVersion() throws Exception {
        loggedIn();
        String versions;
        // The app.server system property gives the base URL. The body is kept as a string so the
        // screen parses it the way the app does.
        try (InputStream in = new URL(System.getProperty("app.server") + "/fs/api/versions_3?terminal=ANDROID&type=1").openStream()) {
            versions = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UpgrandActivity upgrade = open(UpgrandActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpgrandActivity.class).putExtra("obj", versions));
        assertEquals("【 V1.0 】新版上线", ((TextView) upgrade.findViewById(R.id.text_title)).getText().toString());
        assertTrue(((TextView) upgrade.findViewById(R.id.text_des)).getText().toString().contains("当前版本"));

        TextView upgradeNow = (TextView) upgrade.findViewById(R.id.text_upgrand);
        upgradeNow.performClick();
        // The install intent must use a content URI under the app's FileProvider authority and
        // carry the APK MIME type.
        Intent install = next(upgrade);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("点击安装", upgradeNow.getText().toString());
        assertEquals("com.velnevia.missouririver.fileprovider", install.getData().getAuthority());
        // The button keeps the downloaded File under tag2, which is how the test reaches it. Its
        // bytes must match what the server sent for the download.
        File apk = (File) upgradeNow.getTag(R.id.tag2);
        assertEquals("no apk on the stand-in", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }
}
