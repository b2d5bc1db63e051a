/*
 * Tests a notes database built on absDB_ext2 and DB_ManagerV2 under Robolectric, covering
 * inserting, updating, selecting, checking, deleting, blob columns, version upgrades, table
 * renewal, and attaching and importing from another database file. Notes routes every class path
 * to oNote and table_note, and oNote mirrors its fields into the inherited map. The upgrade and
 * import tests write a database with one helper and close it before another helper opens the same
 * file, so the second helper sees an existing older file.
 */
package com.talronia.perfect.lib_inherit.myDB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talronia.perfect.lib_inherit.Object_inherite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final Context con = RuntimeEnvironment.getApplication();

    /**
     * set writes each value to both the field and the inherited hashMap and returns this, so a
     * note can be built and filled in one chain.
     */
    public static class oNote extends Object_inherite {
        String title;
        int count;

        public oNote set(String title, int count) {
            this.title = title;
            this.count = count;
            hashMap.put("title", title);
            hashMap.put("count", count);
            return this;
        }
    }

    /** A database of notes, made as the app's Db_ext is. */
    static class Notes extends absDB_ext2 {
        Notes(Context c, String name, int version) {
            super(c, name, version);
        }

        protected String objToTable(String classPath) {
            // Only the class path "oNote" has a table, and any other path yields null.
            return "oNote".equals(classPath) ? "table_note" : null;
        }

        protected String[] columnUse(String table) {
            // Every table reports the same layout: column names and their types as two comma lists
            // in matching order. The pic column is the byte[] column that saveBlob and getBlob use
            // below.
            return new String[]{"title,count,pic", "string,int,byte[]"};
        }

        protected void whenCreate(SQLiteDatabase db) {
            // The table is created only when it is missing, so a second creation call leaves
            // existing rows alone.
            if (!checkExistTable(db, "table_note")) new Tnote().createTable(db);
        }

        protected void startUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
            // Any version change recopies table_note, and the upgrade test expects its rows to
            // survive.
            reCopyDB("table_note", db);
        }

        protected Object_inherite createSwitchCASTObject(String classPath) {
            return new oNote();
        }

        protected void createSetValueToObject(Object_inherite o, Cursor cs, String column) {
            oNote n = (oNote) o;
            // Each call fills one column and passes the other field through unchanged, so filling
            // title then count does not clear the earlier value.
            if (column.equals("title")) n.set(cs.getString(cs.getColumnIndex(column)), n.count);
            if (column.equals("count")) n.set(n.title, cs.getInt(cs.getColumnIndex(column)));
        }

        class Tnote extends Table_e2 {
            protected String tableName() {
                return "table_note";
            }
        }
    }

    /**
     * Joins each row's title and count, separated by spaces. For example, rows ("a",5) and
     * ("v.1",2) give "a5 v.12".
     */
    private static String titles(ArrayList<Object_inherite> rows) {
        StringBuilder b = new StringBuilder();
        for (Object_inherite r : rows) b.append(((oNote) r).title).append(((oNote) r).count).append(' ');
        return b.toString().trim();
    }

    @Test
    public void rowsAreInsertedUpdatedSelectedCheckedAndDeleted() {
        Notes db = new Notes(con, "notes", 1);
        oNote a = new oNote().set("a", 1);
        assertEquals(1, db.insert(a));
        assertEquals(2, db.insert(new oNote().set("v.1", 2)));
        db.insert(new oNote().set("v.2", 3));
        a.set("a", 5);
        // Inserting the same object again after changing its count returns id 1 and changes that
        // row's count to 5 instead of adding a fourth row.
        assertEquals(1, db.insert(a));
        // An empty where string selects every row, and the expected text lists them in _id order.
        assertEquals("a5 v.12 v.23", titles(db.select("oNote", "")));
        assertEquals("v.2", ((oNote) db.selectOneData("oNote", "where _id=3")).title);
        assertNull(db.selectOneData("oNote", "where _id=9"));
        assertTrue(db.checkHave("table_note", "title", "a"));
        assertFalse(db.checkDuplicate("table_note", "title", "z"));
        assertEquals(5, db.selectMaxNumber("table_note", "count"));
        // Counts 2 because only "v.1" and "v.2" match "v", not "a".
        assertEquals(2, db.countValue("table_note", "title", "v"));

        // The where text passed to saveBlob has no "where" keyword, while getBlob's where text
        // includes it.
        db.saveBlob(new byte[]{7, 8}, "table_note", "pic", "_id=1");
        assertArrayEquals(new byte[]{7, 8}, db.getBlob("table_note", "pic", "where _id=1"));

        // Removes rows by object, by a where clause that includes "where", and by a bare
        // condition, leaving the table empty before the next insert.
        db.delete(a);
        db.deleteDataTable("oNote", "where title='v.1'");
        assertEquals("v.23", titles(db.select("oNote", "")));
        db.delete("oNote", "title='v.2'");
        assertTrue(db.select("oNote", "").isEmpty());
        // After every row is gone, the next insert again returns 1.
        assertEquals(1, db.insert(new oNote().set("again", 1)));
        db.close();
    }

    @Test
    public void upgradeRecopiesAndRenewKeepsTheKeptColumns() {
        Notes v1 = new Notes(con, "notes", 1);
        v1.insert(new oNote().set("kept", 4));
        // Closing the version 1 helper before opening version 2 lets the second helper find an
        // older file, so startUpgrade runs.
        v1.close();
        Notes v2 = new Notes(con, "notes", 2);
        assertEquals(2, v2.dbVersion());
        assertTrue(v2.getUpgrade());
        assertEquals("kept4", titles(v2.select("oNote", "")));

        // Keeps only title and count, so pic is dropped and allColumn lists _id first. The
        // surviving row keeps "kept" and 4.
        v2.renewTable("table_note", "title,count", "string,int");
        assertEquals(Arrays.asList("_id", "title", "count"), Arrays.asList(v2.allColumn(v2.getWritableDatabase(), "table_note")));
        assertEquals("kept4", titles(v2.select("oNote", "")));
        v2.close();
    }

    @Test
    public void anotherDatabaseIsAttachedAndImported() {
        Notes old = new Notes(con, "old", 1);
        old.insert(new oNote().set("from old", 6));
        // Closing first leaves the file at getDatabasePath("old") ready to be attached below.
        old.close();
        Notes db = new Notes(con, "notes", 1);
        SQLiteDatabase w = db.getWritableDatabase();
        DB_ManagerV2.attachFileDatabase(w, con.getDatabasePath("old"));
        // The attached file is reached under the alias oldDb. Both the import and the clone must
        // run before detach, because the alias is gone afterwards.
        DB_ManagerV2.importDatabase(w, "oldDb", "table_note", "table_note");
        absDB_ext2.cloneTable(w, "oldDb.table_note", "copied");
        DB_ManagerV2.detach(w);
        assertTrue(absDB_ext2.getAllTableName(w).contains("copied"));
        assertEquals("from old6", titles(db.select("oNote", "")));
        assertEquals(1, db.rawSelectCommand("select * from copied").getCount());

        w.execSQL("create table slim (_id integer primary key, title text)");
        // slim has only _id and title, and the copied row is expected to arrive carrying its
        // title.
        DB_ManagerV2.importDatabaseOnlyHaveColumn(w, "table_note", "slim");
        assertEquals(1, db.rawSelectCommand("select * from slim where title='from old'").getCount());
        // Converts the list to an array in its original order.
        assertArrayEquals(new String[]{"a", "b"}, db.arrayToStringArrayV1(new ArrayList<>(Arrays.asList("a", "b"))));
        db.close();
    }

    /** A helper with only the manager's own upgrade step. */
    static class Plain extends DB_ManagerV2 {
        Plain(Context c, int version) {
            super(c, "plain", null, version);
        }

        protected void whenCreate(SQLiteDatabase db) {
            db.execSQL("create table t (a text)");
        }

        protected void startUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Runs once when the version moves from 1 to 2, adding column b to the table made in
            // whenCreate.
            db.execSQL("alter table t add column b text");
        }
    }

    @Test
    public void theManagersUpgradeLeavesTheDatabaseOpen() {
        // Version 1 is created and closed so that opening version 2 triggers startUpgrade.
        new Plain(con, 1).getWritableDatabase().close();
        Plain v2 = new Plain(con, 2);
        assertEquals(2, v2.dbVersion());
        assertTrue(v2.getUpgrade());
        v2.close();
    }
}
