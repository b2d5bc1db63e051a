/*
 * Exercises the cache helpers and the async file copy against real files in the activity's cache
 * directory. The writers work off the main thread, so each test polls with ViewTesting.until,
 * which pumps the main looper for up to 5 s while watching a toast count, a file length or a
 * changed background. Native graphics mode lets the cached view and drawable pictures be drawn for
 * real.
 */
package com.talronia.perfect.lib_inherit.myCache;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talronia.genius.led_mycaption.R;
import com.talronia.perfect.lib_inherit.myFile.copyFileAsync;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import static com.talronia.perfect.lib_inherit.ViewTesting.shown;
import static com.talronia.perfect.lib_inherit.ViewTesting.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CacheTest {
    private final Activity ac = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void viewCacheWritesThePictureAndShowsIt() throws InterruptedException {
        View red = shown(ac, new View(ac), 40, 30);
        red.setBackgroundColor(Color.RED);
        myCacheView cache = new myCacheView(ac);
        // Nothing is cached under red yet; in both cases this test calls checkCache with the name
        // before createCache.
        assertFalse(cache.checkCache("red"));
        cache.createCache(red);
        // A toast marks the end of the background write.
        assertTrue(until(() -> ShadowToast.shownToastCount() > 0));
        assertTrue(cache.checkCache("red"));
        Bitmap held = red.getDrawingCache();
        // The source view's drawing cache, if still held, must not have been recycled by the cache
        // writer.
        assertTrue(held == null || !held.isRecycled());
        FrameLayout into = new FrameLayout(ac);
        cache.loadView(into);
        assertTrue(into.getChildAt(0) instanceof ImageView);
        myCacheView.deleteCache(ac, "red");
        assertFalse(cache.checkCache("red"));

        // A directory at the picture's path makes the write fail, and the test expects a toast
        // whose text is not that path.
        File blocked = new File(ac.getCacheDir(), "images/blocked.png");
        blocked.mkdirs();
        cache.checkCache("blocked");
        int toasts = ShadowToast.shownToastCount();
        cache.createCache(red);
        assertTrue(until(() -> ShadowToast.shownToastCount() > toasts));
        assertNotEquals(blocked.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buttonCacheShowsThePressedPictureThenItsCachedCopy() throws InterruptedException {
        Button b = shown(ac, new Button(ac), 40, 30);
        myCacheButton cache = new myCacheButton(ac);
        // With false, the pressed drawable shows at once and its picture is written to
        // images/led_bg1.png.
        cache.switchImage(R.drawable.led_bg, R.drawable.led_bg1, false, b);
        assertEquals(R.drawable.led_bg1, shadowOf(b.getBackground()).getCreatedFromResId());
        File cached = new File(ac.getCacheDir(), "images/led_bg1.png");
        assertTrue(until(() -> cached.length() > 0));
        Bitmap drawingCache = b.getDrawingCache();
        assertTrue(drawingCache == null || !drawingCache.isRecycled());
        // The second call finds the cached file and sets a bitmap background.
        cache.switchImage(R.drawable.led_bg, R.drawable.led_bg1, false, b);
        assertTrue(until(() -> b.getBackground() instanceof BitmapDrawable));

        // With true, a first call on a throwaway button and a second on another button both end
        // with led_bg2 shown from its resource.
        cache.switchImage(R.drawable.led_bg2, R.drawable.led_bg1, true, new Button(ac));
        Button again = new Button(ac);
        cache.switchImage(R.drawable.led_bg2, R.drawable.led_bg1, true, again);
        assertEquals(R.drawable.led_bg2, shadowOf(again.getBackground()).getCreatedFromResId());
    }

    @Test
    public void asyncCopyWritesTheStreamToTheFile() throws Exception {
        File out = new File(ac.getCacheDir(), "copy.bin");
        // Three bytes are copied in the background; the test polls for length 3, then reads them
        // back.
        new copyFileAsync(new ByteArrayInputStream(new byte[]{1, 2, 3}), out).execute();
        assertTrue(until(() -> out.length() == 3));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(out.toPath()));
    }
}
