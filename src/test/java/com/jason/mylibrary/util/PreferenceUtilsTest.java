/*
 * Stores a string and an int through PreferenceUtils and reads each back with a default of the
 * same type, so the reads show the stored type comes back; "sys_mode" is never written, so its
 * read returns the given default.
 */
package com.jason.mylibrary.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The session preferences (share_data) keep each value with its type, and the default stands for a missing key. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilsTest {
    @Test
    public void valuesKeepTheirTypeAndMissingKeysGiveTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceUtils.putValue(context, "token", "abc");
        PreferenceUtils.putValue(context, "count", 3);
        assertEquals("abc", PreferenceUtils.getValue(context, "token", ""));
        // assertEquals compares objects, so a value that came back as the string "3" would fail
        // against Integer 3.
        assertEquals(Integer.valueOf(3), PreferenceUtils.getValue(context, "count", 0));
        assertEquals("centralize_mode", PreferenceUtils.getValue(context, "sys_mode", "centralize_mode"));
    }
}
