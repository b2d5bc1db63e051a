/*
 * Robolectric UI tests for the caption editor's picture features: browsing stored pictures,
 * importing picked ones, and scaling, layering, dragging, pinching and rotating a placed picture.
 * Each test enters edit mode with imEdit and then checks two things side by side: the views under
 * layerAddImageBack and the number of entries in Util.getStorageKeepImages(). placeSelected builds
 * the shared start state for the two editing tests, with one sample picture placed at layer 0 and
 * selected. The Gallery provider gives the content resolver a MIME type for each URI that the
 * import test hands back as a picked result.
 */
package com.talronia.genius.led_mycaption;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PicturesTest extends AppTest {

    /** The gallery a user picks from: it types its pictures by their extension. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * The type depends only on the URI's last path segment. For example, "pick.png" gives
         * image/png, "pick.gif" gives image/gif, and "note.txt" or any other ending gives
         * text/plain.
         */
        @Override public String getType(Uri uri) {
            String n = uri.getLastPathSegment();
            return n.endsWith(".png") ? "image/png" : n.endsWith(".gif") ? "image/gif" : "text/plain";
        }
        /**
         * These operations return no data. The import test supplies file contents through streams
         * registered on the shadow resolver, and supplies types through getType.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private ViewGroup back() {
        return view(R.id.layerAddImageBack);
    }

    /**
     * Counts every entry that list() returns in the picture store. Tests compare this count before
     * and after an import or a delete.
     */
    private int files() {
        return Util.getStorageKeepImages().list().length;
    }

    /**
     * Places the bundled red-square sample at layer 0 and makes it the edited selection. It calls
     * run(80) before returning, so callers read the picture's position after placement has been
     * processed.
     */
    private ImageViewCustom placeSelected() {
        start();
        click(R.id.imEdit);
        ImageViewCustom im = a.ce.placeNewImageToLayout("sample_red_square.png", 0);
        a.ce.setSelectEdit(im);
        run(80);
        return im;
    }

    @Test
    public void browserListsPicturesPlacesTheTappedOneAndDeletesOnLongPress() {
        start();
        click(R.id.imEdit);
        click(R.id.bmImage);
        RecyclerView rv = view(R.id.rv_image);
        // The adapter is expected to hold exactly one item for each stored file.
        int count = files();
        assertEquals(count, rv.getAdapter().getItemCount());
        // Tapping the first tile places one picture under the back layer and makes it the focused
        // item. It also hides the panel that holds the list.
        rv.getChildAt(0).performClick();
        assertEquals(1, back().getChildCount());
        assertSame(back().getChildAt(0), a.ce.imFocus);
        assertEquals(View.GONE, ((View) rv.getParent()).getVisibility());

        click(R.id.bmImage);
        rv = view(R.id.rv_image);
        View tile = rv.getChildAt(0);
        // Holding the tile for 800 between down and up counts as a long press. A long press must
        // not place a second picture and must leave the panel open. Answering YES afterwards
        // removes one stored file and one adapter item.
        touch(tile, MotionEvent.ACTION_DOWN, 5, 5);
        run(800);
        touch(tile, MotionEvent.ACTION_UP, 5, 5);
        run(80);
        assertEquals(1, back().getChildCount());
        assertEquals(View.VISIBLE, ((View) rv.getParent()).getVisibility());
        answer(YES);
        assertEquals(count - 1, files());
        assertEquals(count - 1, rv.getAdapter().getItemCount());
    }

    @Test
    public void importAddsPickedPngAndGifAndIgnoresOtherTypes() throws Exception {
        start();
        click(R.id.imEdit);
        click(R.id.bmImage);
        click(R.id.import_im);
        // The import button starts a chooser for a result. The test does not go through the
        // chooser: it delivers each pick straight to onActivityResult, using the same request code
        // every time.
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // Every URI is mapped to the same PNG asset bytes, so the outcome depends only on the type
        // that Gallery.getType reports. Each URI gets its own freshly opened stream.
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        for (String n : new String[]{"pick.png", "pick.gif", "note.txt"})
            shadowOf(a.getContentResolver()).registerInputStream(Uri.parse("content://gallery/" + n),
                    a.getAssets().open("images/sample_green_circle.png"));
        int count = files();
        // A text/plain pick must not add a file.
        a.onActivityResult(50, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/note.txt")));
        run(80);
        assertEquals(count, files());

        // A GIF pick adds one stored file and one view on the back layer.
        a.onActivityResult(50, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/pick.gif")));
        run(80);
        assertEquals(count + 1, files());
        assertEquals(1, back().getChildCount());

        a.onActivityResult(50, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/pick.png")));
        // The PNG import is awaited with until instead of a fixed run. The new stored name must be
        // all digits followed by ".png", as in "123.png".
        assertTrue(until(() -> back().getChildCount() == 2));
        assertEquals(count + 2, files());
        assertTrue(Arrays.stream(Util.getStorageKeepImages().list()).anyMatch(n -> n.endsWith(".png") && n.matches("\\d+\\.png")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void selectedPictureScalesMovesBetweenLayersAndIsDeleted() {
        ImageViewCustom im = placeSelected();
        View scene = view(R.id.layerScene);
        // The tap lands 5 px inside the picture's top-left corner, which selects it. After that
        // the checkBack label is expected to fit on one line.
        touch(scene, MotionEvent.ACTION_DOWN, im.getX() + 5, im.getY() + 5);
        touch(scene, MotionEvent.ACTION_UP, im.getX() + 5, im.getY() + 5);
        run(80);
        assertEquals(1, ((TextView) view(R.id.checkBack)).getLineCount());
        float s = im.getScaleX();
        // bPlus adds 0.2 to the scale and bMinus takes it away again. X is checked after the plus
        // and Y after the minus, so both axes are expected to change together.
        click(R.id.bPlus);
        assertEquals(s + 0.2f, im.getScaleX(), 0.001f);
        click(R.id.bMinus);
        assertEquals(s, im.getScaleY(), 0.001f);

        // Each checkBack click switches the picture's parent: first to layerAddImage, where its
        // object's layer becomes 1, and then back to the back layer.
        click(R.id.checkBack);
        assertSame(view(R.id.layerAddImage), im.getParent());
        assertEquals(1, im.obj.layer);
        click(R.id.checkBack);
        assertSame(back(), im.getParent());

        click(R.id.del_image);
        assertNull(im.getParent());
        assertNull(a.ce.imFocus);
    }

    @Test
    public void touchDragsPinchesAndRotatesTheFocusedItem() {
        ImageViewCustom im = placeSelected();
        View scene = view(R.id.layerScene);
        // The gesture starts at the picture's centre so that the touch falls on it.
        float x = im.getX(), y = im.getY(), cx = x + im.getWidth() / 2f, cy = y + im.getHeight() / 2f;
        touch(scene, MotionEvent.ACTION_DOWN, cx, cy);
        // A one-finger move of (+30, +20) must move the picture by the same amount.
        touch(scene, MotionEvent.ACTION_MOVE, cx + 30, cy + 20);
        assertEquals(x + 30, im.getX(), 0.5f);
        assertEquals(y + 20, im.getY(), 0.5f);

        // A second finger goes down 200 px below the first. Each move shifts it 40 left and 20
        // down, so after five moves it is at (-200, +300) from the first finger. The distance
        // becomes about 360 (a ratio of about 1.8, above 1.2), and the angle turns away from
        // straight down. Because the first finger stays still, the picture's X must not change.
        touch2(scene, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx + 30, cy + 20, cx + 30, cy + 220);
        for (int i = 1; i <= 5; i++)
            touch2(scene, MotionEvent.ACTION_MOVE, cx + 30, cy + 20, cx + 30 - 40 * i, cy + 220 + 20 * i);
        assertTrue(im.getScaleX() > 1.2f);
        assertNotEquals(0, im.getRotation(), 1f);
        assertEquals(x + 30, im.getX(), 0.5f);
        touch2(scene, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx + 30, cy + 20, cx - 30, cy + 120);
        touch(scene, MotionEvent.ACTION_UP, cx + 30, cy + 20);

        myTextCaption caption = view(R.id.textView);
        float tx = caption.getX(), ty = caption.getY();
        // This drag starts at (2, 2), off the picture, and moves by (38, 40). Only the caption
        // moves, and only vertically by 40: its X stays the same and the picture's X is not moved
        // to 40.
        touch(scene, MotionEvent.ACTION_DOWN, 2, 2);
        touch(scene, MotionEvent.ACTION_MOVE, 40, 42);
        touch(scene, MotionEvent.ACTION_UP, 40, 42);
        assertEquals(tx, caption.getX(), 0f);
        assertEquals(ty + 40, caption.getY(), 0.5f);
        assertFalse(im.getX() == 40);
    }
}
