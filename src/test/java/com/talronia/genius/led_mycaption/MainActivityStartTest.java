/*
 * Two startup paths of MainActivity, each building the activity directly instead of through
 * AppTest. With storage write granted, launch copies three sample pictures into the keep-images
 * folder and the caption starts scrolling. When the permission request is answered as refused, the
 * activity finishes. Native graphics mode lets the granted test draw the real window into a
 * bitmap.
 */
package com.talronia.genius.led_mycaption;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.talronia.genius.my_caption_full2.MainActivity;
import com.talronia.perfect.lib_inherit.fm_permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start job; the granted case also writes target/start-screen.png, the README's start command. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityStartTest {

    @Test
    public void grantedCopiesSamplesAndScrollsTheCaption() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the choreographer paused, animation time moves only through idleFor. The loop below
        // therefore gives exactly 60 × 40 ms = 2.4 s of scrolling before the position is compared.
        ShadowChoreographer.setPaused(true);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // containsAll lets the folder hold other files as well as the three samples.
        assertTrue(Arrays.asList(Util.getStorageKeepImages().list()).containsAll(Arrays.asList(
                "sample_red_square.png", "sample_green_circle.png", "sample_blue_triangle.png")));
        View caption = a.findViewById(R.id.textView);
        float x = caption.getX();
        for (int i = 0; i < 60; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        assertNotEquals(x, caption.getX(), 0.01f);

        View root = a.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and ARGB_8888 keeps full colour for the
        // PNG, which is written at quality 100.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(png.length() > 0);
    }

    @Test
    public void refusedClosesTheApp() {
        // No permission is granted here, so after setup the permission fragment is still attached
        // under the empty tag.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        fm_permission asking = (fm_permission) a.getFragmentManager().findFragmentByTag("");
        // The refusal is fed to the fragment directly, with request code 12, just as the system
        // would deliver it.
        asking.onRequestPermissionsResult(12, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(a.isFinishing());
    }
}
