/*
 * Tests ImageDynamicUtil on a bare Activity and a LinearLayout that the strip fills with slot
 * views. Photos come in two ways: onActivityResult with a temporary PNG's file URI, or paths put
 * into getPhotoPath before structurePhoto builds the slots. delete clicks the button nested inside
 * a slot, and each test compares the set of paths left in the map.
 */
package com.velnevia.missouririver.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;

/** The photo strip: slots filled from the album, their delete buttons, and the paths it returns. */
@RunWith(RobolectricTestRunner.class)
public class ImageDynamicUtilTest {

    /**
     * JUnit makes one instance per test, so each test gets a fresh host and row.
     */
    final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    final LinearLayout row = new LinearLayout(host);

    /** A picture chosen in the album for the selected slot; its path. */
    static String pick(ImageDynamicUtil strip) throws Exception {
        // Writes a real 8x8 PNG so the chosen file decodes as an image; deleteOnExit removes it
        // when the JVM ends.
        File photo = File.createTempFile("photo", ".png");
        photo.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Request code 1 with RESULT_OK plays the album's reply for the selected slot.
        strip.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return photo.getPath();
    }

    /** The delete button on the slot at this position. */
    void delete(int slot) {
        ((ViewGroup) ((ViewGroup) row.getChildAt(slot)).getChildAt(0)).getChildAt(1).performClick();
    }

    @Test
    public void aPhotoAddedAfterADeleteGoesWithItsSlot() throws Exception {
        ImageDynamicUtil strip = new ImageDynamicUtil(host, row);
        pick(strip);
        String b = pick(strip);
        delete(0);
        pick(strip);
        delete(1);
        // The first delete removes the first photo and moves the second one to slot 0. The third
        // photo fills slot 1, and deleting slot 1 removes it, so only the second photo's path is
        // left.
        assertEquals(new HashSet<>(Arrays.asList(b)), new HashSet<>(strip.getPhotoPath().values()));
    }

    @Test
    public void photosAlreadyKeptShowAndDelete() {
        ImageDynamicUtil strip = new ImageDynamicUtil(host, row);
        strip.getPhotoPath().put(0, "a.png");
        strip.getPhotoPath().put(1, "b.png");
        strip.structurePhoto();
        delete(0);
        assertEquals(new HashSet<>(Arrays.asList("b.png")), new HashSet<>(strip.getPhotoPath().values()));
        // Two slots remain: b.png and an empty one to add into.
        assertEquals(2, row.getChildCount());
    }

    @Test
    public void aFullStripLoadedGetsAnEmptySlotBackOnADelete() throws Exception {
        // Built with 2 as its third argument and loaded with two paths. After a delete, the next
        // pick must land in the freed slot, leaving b.png and the new photo.
        ImageDynamicUtil strip = new ImageDynamicUtil(host, row, 2);
        strip.getPhotoPath().put(0, "a.png");
        strip.getPhotoPath().put(1, "b.png");
        strip.structurePhoto();
        delete(0);
        String c = pick(strip);
        assertEquals(new HashSet<>(Arrays.asList("b.png", c)), new HashSet<>(strip.getPhotoPath().values()));
    }
}
