/*
 * Tests for the storage helpers: savePfer preferences, turning Object_inherite fields into
 * ContentValues, Util_file copying, reading, database import, zipping, unzipping and sharing, and
 * Util_Array colour lists. All files are created under the application's cache directory. The file
 * helper writes UTF-8 text and creates missing parent directories first, which the zip test needs
 * for its "z/" folder.
 */
package com.talronia.perfect.lib_inherit;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibDataTest {
    private final Context con = RuntimeEnvironment.getApplication();

    private File file(String name, String text) throws IOException {
        // mkdirs is needed because names such as "z/a.txt" point into subdirectories that may not
        // exist yet.
        File f = new File(con.getCacheDir(), name);
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(text.getBytes("UTF-8"));
        }
        return f;
    }

    @Test
    public void preferencesSaveLoadClearAndRemove() {
        savePfer sp = new savePfer(con, "prefs");
        sp.saveBoolean("b", true);
        sp.saveString("s", "text");
        sp.saveLong("l", 5L);
        sp.saveInt("i", 7);
        sp.saveFloat("f", 1.5f);
        // A second instance opened with the same name reads the values, which shows they are
        // stored rather than kept in the first object.
        savePfer again = new savePfer(con, "prefs");
        assertTrue(again.loadBoolean("b"));
        assertEquals("text", again.loadString("s"));
        assertEquals(5L, again.loadLong("l"));
        assertEquals(7, again.loadInt("i", 0));
        assertEquals(1.5f, again.loadFloat("f", 0), 0);
        again.remove("s");
        // After remove, the given default comes back. After clear, every key falls back to its
        // default.
        assertEquals("none", again.loadString("s", "none"));
        again.clear();
        assertEquals(3, again.loadInt("i", 3));
        assertFalse(again.loadBoolean("b", false));
    }

    /**
     * An empty subclass, so the inherited setDataToObject and convert methods can be called on an
     * instance.
     */
    static class Row extends Object_inherite {
    }

    @Test
    public void objectsBecomeContentValuesByType() {
        Row r = new Row();
        r.setDataToObject("n", 3);
        r.setDataToObject("s", "x");
        r.setDataToObject("f", 2.5f);
        r.setDataToObject("l", 9L);
        r.setDataToObject("d", 1.25);
        r.setDataToObject("b", true);
        r.setDataToObject("blob", new byte[]{1, 2});
        // The name list and the type list are matched by position. "missing" has no stored value
        // and type int, so it is written as 0. "odd" has type date, which is not handled, so it is
        // written as the string "error".
        ContentValues cv = r.convertToCValue("n,s,f,l,d,b,blob,missing,odd", "int,string,float,long,double,boolean,byte[],int,date");
        assertEquals(3, (int) cv.getAsInteger("n"));
        assertEquals("x", cv.getAsString("s"));
        assertEquals(2.5f, cv.getAsFloat("f"), 0);
        assertEquals(9L, (long) cv.getAsLong("l"));
        assertEquals(1.25, cv.getAsDouble("d"), 0);
        assertTrue(cv.getAsBoolean("b"));
        assertArrayEquals(new byte[]{1, 2}, cv.getAsByteArray("blob"));
        assertEquals(0, (int) cv.getAsInteger("missing"));
        assertEquals("error", cv.getAsString("odd"));
        // A Float maps to "float", and an unrecognised Object falls back to "string".
        assertEquals("float", r.convertToType(1f));
        assertEquals("string", r.convertToType(new Object()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void filesAreCopiedReadWrittenAndDeleted() throws IOException {
        File dir = new File(con.getCacheDir(), "copied");
        dir.mkdirs();
        // Copies the whole "fonts" asset folder into dir, so the bundled font file appears there.
        Util_file.copyAssetToStorage(con.getAssets(), "fonts", dir);
        assertTrue(new File(dir, "DejaVuSans.ttf").length() > 0);

        File a = file("a.txt", "one\ntwo");
        File b = new File(con.getCacheDir(), "b.txt");
        // copyFile returns "ok" on success. For a missing source it returns a non-empty message
        // instead.
        assertEquals("ok", Util_file.copyFile(a, b));
        assertEquals(Arrays.asList("one", "two"), Util_file.readFile3(b));
        // readFile4 ends each line with a line break. Carriage returns are stripped so the check
        // does not depend on the platform's line ending.
        assertEquals("one\ntwo\n", Util_file.readFile4(b).toString().replace("\r", ""));
        assertArrayEquals("one\ntwo".getBytes("UTF-8"), Util_file.toByteArray(b, null));
        assertTrue(Util_file.copyFile(new File(con.getCacheDir(), "none"), b).length() > 0);
        // The extension is the text after the last dot: "a.tar.gz" gives "gz", and a name without
        // a dot gives "".
        assertEquals("txt", Util_file.getExtentFile(b));
        assertEquals("gz", Util_file.getExtentFile("/x/a.tar.gz"));
        assertEquals("", Util_file.getExtentFile(new File("/x/README")));

        File kept = new File(con.getCacheDir(), "kept.txt");
        assertTrue(Util_file.copyFileStorageBk(a, kept));
        assertEquals(Arrays.asList("one", "two"), Util_file.readFile3(kept));

        File db = con.getDatabasePath(con.getString(com.talronia.genius.led_mycaption.R.string.dbname));
        db.getParentFile().mkdirs();
        // The database file is first filled with known text. Importing from a missing file must
        // then leave that text in place.
        Util_file.copyFile(kept, db);
        Util_file.importDB(con, new File(con.getCacheDir(), "missing.db"));
        assertEquals(Arrays.asList("one", "two"), Util_file.readFile3(db));

        Uri uri = Uri.parse("content://pictures/1");
        shadowOf(con.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{4, 5, 6}));
        File fromUri = new File(con.getCacheDir(), "from.bin");
        Util_file.uriCopyByInputStream(con.getContentResolver(), uri, fromUri);
        assertArrayEquals(new byte[]{4, 5, 6}, Util_file.toByteArray(fromUri, null));
        // The stream is registered again because the first copy consumed it.
        shadowOf(con.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{4, 5, 6}));
        // Bytes that do not decode as an image give the result "not an image".
        assertEquals("not an image", Util_file.uriImageOutput(con.getContentResolver(), uri, Bitmap.CompressFormat.PNG, 10, 10, 90, fromUri));

        File written = new File(con.getCacheDir(), "w.txt");
        Util_file.writeStringToFile("hello", written);
        assertEquals(Arrays.asList("hello"), Util_file.readFile3(written));
        assertTrue(Util_file.deleteFile(written));
        assertFalse(written.exists());
    }

    @Test
    public void zipHelpersZipAndUnzip() throws IOException {
        File a = file("z/a.txt", "alpha"), b = file("z/b.txt", "beta");
        final ArrayList<String> said = new ArrayList<>();
        File zip1 = new File(con.getCacheDir(), "out/one.zip");
        // Expected callback order: initStart with 2 files, progress 1 and 2, then onfinishZip with
        // "finish". Entries are named by file name alone, without their folder.
        assertTrue(new Util_file.zipType1(new String[]{a.getPath(), b.getPath()}, zip1, 1024) {
            protected void initStart(int countFile) { said.add("start " + countFile); }
            protected void progress(int position) { said.add("at " + position); }
            protected void onfinishZip(String finish) { said.add(finish); }
        }.doZip());
        assertEquals(Arrays.asList("start 2", "at 1", "at 2", "finish"), said);
        try (ZipFile z = new ZipFile(zip1)) {
            assertNotNull(z.getEntry("a.txt"));
            assertNotNull(z.getEntry("b.txt"));
        }

        File zip2 = new File(con.getCacheDir(), "out/two.zip");
        // zipType2 zips the contents of a directory; the "z" folder holds the two files, so the
        // archive has 2 entries.
        assertTrue(new Util_file.zipType2(a.getParentFile(), zip2, 1024) {
            protected void initStart(int countFile) { }
            protected void progress(int position) { }
            protected void onfinishZip(String finish) { said.add("two " + finish); }
        }.doZip());
        assertEquals(2, new ZipFile(zip2).size());

        File out = new File(con.getCacheDir(), "unzipped");
        final String[] end = new String[1];
        assertTrue(new Util_file.unZipType1() {
            protected void initStart(int maxprogress) { }
            protected void initStart(int maxprogress, int maxisize) { }
            protected void progress(int position) { }
            protected void progress(int position, int body) { }
            protected void onfinishZip(Context context, String finish) { end[0] = finish; }
        }.doUnzip(con, zip2, out));
        assertEquals("finish", end[0]);
        assertEquals(Arrays.asList("beta"), Util_file.readFile3(new File(out, "b.txt")));

        File nested = new File(con.getCacheDir(), "nested.zip");
        // The archive has no separate directory entry for "sub". Both unpackZip and doUnzip must
        // create that folder themselves before writing "sub/deep.txt".
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(nested))) {
            z.putNextEntry(new ZipEntry("only.txt"));
            z.write("gamma".getBytes("UTF-8"));
            z.putNextEntry(new ZipEntry("sub/deep.txt"));
            z.write("delta".getBytes("UTF-8"));
        }
        File target = new File(con.getCacheDir(), "unpacked");
        assertTrue(Util_file.unpackZip(nested, target));
        assertEquals(Arrays.asList("gamma"), Util_file.readFile3(new File(target, "only.txt")));
        assertEquals(Arrays.asList("delta"), Util_file.readFile3(new File(target, "sub/deep.txt")));
        // A missing archive makes unpackZip return false.
        assertFalse(Util_file.unpackZip(new File(con.getCacheDir(), "none.zip"), target));
        assertTrue(new Util_file.unZipType1() {
            protected void initStart(int maxprogress) { }
            protected void initStart(int maxprogress, int maxisize) { }
            protected void progress(int position) { }
            protected void progress(int position, int body) { }
            protected void onfinishZip(Context context, String finish) { }
        }.doUnzip(con, nested, out));
        assertEquals(Arrays.asList("delta"), Util_file.readFile3(new File(out, "sub/deep.txt")));
    }

    @Test
    public void shareSendsThePictureThroughAChooser() {
        android.app.Activity ac = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // A 4×4 bitmap is enough; only the chooser and its ACTION_SEND stream are checked.
        Util_file.share(ac, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        Intent chooser = shadowOf(ac).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void colourArraysFromResourcesAndReversedLists() {
        // Reading the same resource array as ints and as strings must give equal colours, with red
        // first.
        int[] fromInts = Util_Array.colorFromInts(con.getResources(), com.talronia.genius.led_mycaption.R.array.listColorFont);
        int[] fromStrings = Util_Array.colorFromStrings(con.getResources(), com.talronia.genius.led_mycaption.R.array.listColorFont);
        assertEquals(Color.RED, fromInts[0]);
        assertArrayEquals(fromInts, fromStrings);
        ArrayList<Integer> l = new ArrayList<>(Arrays.asList(1, 2, 3));
        // listReverse reverses the list in place: [1, 2, 3] becomes [3, 2, 1].
        Util_Array.listReverse(l);
        assertEquals(Arrays.asList(3, 2, 1), l);
        // Reading a missing file returns null rather than an empty list.
        assertNull(Util_file.readFile3(new File(con.getCacheDir(), "missing")));
    }
}
