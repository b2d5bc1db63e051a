/*
 * Wraps Android's SQLiteOpenHelper with SQL helpers for one database file. These cover table
 * checks, inserting or updating a row from an object's ContentValues, raw queries, turning cursors
 * into lists, blob storage, rebuilding tables and importing from an attached database file.
 * Subclasses supply table creation and version steps through two abstract hooks, which onCreate
 * and onUpgrade call. Many methods reopen the database and store the handle in the shared db
 * field. updateToOneRow and insertToOneRow use that field without opening it, so something must
 * set it first. The upgrade flag records that a version step ran.
 */
package com.talronia.perfect.lib_inherit.myDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import com.talronia.perfect.lib_inherit.Object_inherite;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class DB_ManagerV2 extends SQLiteOpenHelper {
    /**
     * Stays false for this instance until onUpgrade runs a forward version step; read it through
     * getUpgrade.
     */
    Boolean upgrade=false;
    /**
     * Shared handle, reassigned by most helpers; updateToOneRow and insertToOneRow use whatever it
     * currently holds.
     */
    public SQLiteDatabase db;
    protected Context con;
    /**
     * Kept so renameDatabase can find the current database file.
     */
    String DB_NAME;

    public DB_ManagerV2(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        con=context;
        DB_NAME=name;
    }
    /**
     * Opening the writable database lets SQLiteOpenHelper run onCreate or onUpgrade first if
     * needed, so the version returned is the one after any upgrade.
     */
    public int dbVersion() {
        db=getWritableDatabase();
        return db.getVersion();
    }
    protected abstract void startUpgrade(SQLiteDatabase db,int oldVersion,int newVersion);
    protected abstract void whenCreate(SQLiteDatabase db);

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        whenCreate(sqLiteDatabase);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a rising version reaches the subclass hook; otherwise the flag is left unchanged.
        if(newVersion>oldVersion){
            startUpgrade(db,oldVersion,newVersion);
            // Set only after startUpgrade returns, so an exception in the hook leaves the flag
            // false.
            setUpgrade(true);
        }
    }
    public void setUpgrade(Boolean upgrade){
        this.upgrade=upgrade;
    }
    public Boolean getUpgrade() {
        return upgrade;
    }
    public Context getContext() {
        return con;
    }
    /**
     * The table name is bound as a query argument, and any matching sqlite_master row of type
     * 'table' counts as existing.
     */
    public boolean checkExistTable(SQLiteDatabase db, String tableName) {
        Cursor cursor = db.rawQuery("SELECT name  FROM sqlite_master WHERE type='table' AND name=?;", new String[]{String.valueOf(tableName)});
        if (cursor.getCount()>0) {
            return true;
        }
        return false;
    }
    /**
     * column and type are the comma lists the object uses to build its ContentValues; the value
     * returned is whatever db.update reports for the rows matched by where.
     */
    public long updateToOneRow(String table,String column, String type, Object_inherite dataTable,String where){
        ContentValues noteValues= dataTable.convertToCValue(column,type);
        long updatedCount=db.update(table,noteValues,where,null);
        if(updatedCount==-1){
            Log.i("show","Error update");
        }else {
            Log.i("show","update Complete");
        }
        return updatedCount;
    }
    /**
     * On success the new row id is written back into the object through set_id; a -1 result shows
     * a long Toast using the stored Context instead.
     */
    public long insertToOneRow(String table, String column, String type, Object_inherite dataObject){
        ContentValues noteValues=dataObject.convertToCValue(column,type);
        long check=db.insert(table,null,noteValues);
        if(check==-1) Toast.makeText(con,"Database Insert Error",Toast.LENGTH_LONG).show();
        else dataObject.set_id(check);
        return check;
    }
    /**
     * Casting to INTEGER makes text-stored numbers compare numerically, e.g. "9" and "10" give 10
     * rather than "9"; on an empty table MAX is NULL and getLong reads it as 0.
     */
    public long selectMaxNumber(String tableName, String column){
        Cursor maxCursor=rawSelectCommand("select Max(cast("+column+" as INTEGER)) from "+tableName);
        if(maxCursor==null){
            return 0;}
        maxCursor.moveToFirst();
        return maxCursor.getLong(0);
    }
    Cursor selectMaxDataDuplicate(String table,String column,int max){
        // Groups rows by column, counts each group as cnt and keeps the max most frequent groups,
        // e.g. values a,a,b with max 1 give one row for a with cnt 2.
        String q="select *,count("+column+") as cnt from "+table+"  group by "+column+" order by \"cnt\" DESC  limit "+max;

        return rawSelectCommand(q);
    }
    Cursor selectMaxDataDuplicate(String table,String column,int maxLimit,String where){
        // where is inserted before GROUP BY, so it must start with the WHERE keyword or be empty.
        String q="select *,count("+column+") as cnt from "+table+" "+where+"  group by "+column+" order by \"cnt\" DESC  limit "+maxLimit;
        return rawSelectCommand(q);
    }
    /**
     * Removes every row but keeps the table and its schema.
     */
    public void deleteAllRow(SQLiteDatabase sqLiteDatabase,String tableName){
        String q="delete from "+tableName;
        sqLiteDatabase.execSQL(q);
    }
    /**
     * where is a bare condition without the keyword, as SQLiteDatabase.delete expects.
     */
    public boolean deleteQuery(String tableName,String where){
        db=getWritableDatabase();
        db.delete(tableName,where,null);
        String q="SELECT"+" _id"+" FROM "+tableName;
        // When no rows remain, the table is dropped and onCreate rebuilds the schema, so the
        // emptied table starts fresh for new _id values.
        if(rawSelectCommand(q).getCount()<=0){
            Log.i("showd","drop");
            db.execSQL("DROP TABLE IF EXISTS " + tableName);
            onCreate(db);
        }
        // The shared db handle is closed here; later helpers reopen it through
        // getWritableDatabase.
        db.close();
        return true;
    }
    public Cursor selectToCursor(String tableName,String column,String where){
        db=getWritableDatabase();
        // where must include the WHERE keyword or be empty; the returned cursor is already on its
        // first row and the caller must close it.
        String q="select "+column+" from "+tableName+" "+where;
        Log.i("show q",q);
        Cursor cursor=db.rawQuery(q,null);
        cursor.moveToFirst();
        return cursor;
    }

    public Cursor rawSelectCommand(SQLiteDatabase readableDatabase, String sql) {
        return readableDatabase.rawQuery(sql, null);
    }

    /**
     * Opens the writable database into the shared db field before delegating, which is how several
     * other helpers get db set.
     */
    public Cursor rawSelectCommand( String sql) {
        db = this.getWritableDatabase();
        return rawSelectCommand(db,sql);
    }
    public void rawUpdateCommand(String sql,SQLiteDatabase db ) {
        db.execSQL(sql);
    }
    public void rawInsertCommand(String sql) {
        db = this.getWritableDatabase();
        db.execSQL(sql);
    }
    public void rawDeleteCommand(String sql) {
        db = this.getReadableDatabase();
        db.execSQL(sql);
    }
    /**
     * Each row becomes a list of its column values read as strings. An empty cursor yields null
     * rather than an empty list, and the cursor is closed in both cases.
     */
    public List<ArrayList<String>> cursorToList(Cursor cursor){
        List<ArrayList<String>> arrayList=new ArrayList<>();
        if(cursor.getCount()>0) {
            cursor.moveToFirst();
            do {
                ArrayList<String> subList = new ArrayList<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    subList.add(cursor.getString(i));
                }
                arrayList.add(subList);
            } while (cursor.moveToNext());
        }else arrayList=null;
        cursor.close();
        return arrayList;
    }
    /**
     * Relies on ArrayList.toString giving "[a, b]" and splits on ", ", so an element that itself
     * contains ", " splits into more entries, and an empty list gives one empty string.
     */
    public String[] arrayToStringArrayV1(ArrayList<String> array){
        String stringList= array.toString();
        stringList=stringList.substring(stringList.indexOf("[")+1,stringList.indexOf("]"));
        return stringList.split(", ");
    }
    /**
     * Copies each element as is, with no string round trip.
     */
    public String[] arrayToStringArrayV2(ArrayList<String> array){
        return array.toArray(new String[array.size()]);
    }

    /**
     * where is a bare condition for SQLiteDatabase.update; every matching row gets the same bytes.
     */
    public void saveBlob(byte[] bytes,String table, String column,String where){
        db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(column, bytes);
        db.update(table, cv, where, null);
    }
    public byte [] getBlob(String table,String column,String where){
        db = this.getReadableDatabase();
        // Unlike saveBlob, here where must carry the WHERE keyword because it is appended to raw
        // SQL.
        String query="select "+column+" from "+table+" "+where;
        Cursor cursor=db.rawQuery(query,null);
        // Returns null when nothing matches; otherwise only the first row's blob is read.
        if(cursor.getCount()<=0) return null;
        else cursor.moveToFirst();
        return cursor.getBlob(0);
    }public String[] deleteString(String[] data, int number) {
        List<String> kept = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            if (number != i) kept.add(data[i]);
        }
        return kept.toArray(new String[kept.size()]);
    }
    //**checkDuplicate************************************************************************
    public boolean checkDuplicate(String tableName,String column,String where){
        db=getWritableDatabase();
        // The value is bound as a parameter; the result is true when at least one row has that
        // exact value in column.
        String q="select "+column+" from "+tableName+" where "+column+"=?";
        Log.i("show q",q);
        Cursor cursor=db.rawQuery(q,new String[]{String.valueOf(where)});
        if(cursor.getCount()>0)return true;
        else return false;
    }

    /**
     * Returns the table's column names in schema order and closes the cursor in the finally block
     * even if reading the names throws.
     */
    public String[] allColumn(SQLiteDatabase sqLiteDatabase, String tableName) {
        //Select * on empty row
        Cursor dbCursor = sqLiteDatabase.rawQuery("SELECT * FROM "+tableName+" WHERE 0", null);
        try {
            String[] columnNames = dbCursor.getColumnNames();
            return columnNames;
        } finally {
            if (null != dbCursor && !dbCursor.isClosed()) {
                dbCursor.close();
            }
        }
    }
    // Prefixes every column of the first entry with the table name: "table.col1,table.col2"
    public String createTextColumn(String tableName, String[] columnUse) {
        String[] columns = columnUse[0].split(",");
        String result="";
        for (String columnName : columns) {
            result=result+tableName+"."+columnName+",";
        }
        // Removes only the comma the loop leaves after the last column.
        return result.replaceAll("[,]$","");
    }
    /**
     * One-column rows become strings and two-column rows become String[2] pairs. Rows with more
     * columns are skipped with a log line. An empty cursor gives null, and the cursor is always
     * closed.
     */
    public ArrayList cursorToArray(Cursor cursor){
        ArrayList arrayList=new ArrayList();
        if(cursor.getCount()>0) {
            cursor.moveToFirst();
            do {
                if(cursor.getColumnCount()==1)
                    arrayList.add(cursor.getString(0));
                else if(cursor.getColumnCount()==2){
                    arrayList.add(new String[]{cursor.getString(0), cursor.getString(1)});
                }else{Log.i("show","Exceed limit column");}

            } while (cursor.moveToNext());
        }else arrayList=null;
        cursor.close();
        return arrayList;
    }

    public int countValue(String table,String column,String value){
        // select * from myorders where OrderID like '11111.%'
        db = this.getWritableDatabase();
        // The pattern is value followed by a dot and any text, so "11111" matches "11111.2" but
        // not "11111" itself; % or _ inside value also act as wildcards.
        Cursor cursor = db.rawQuery("select "+column+" from "+table+" where "+column+" like ?", new String[]{value+".%"});
        return cursor.getCount();
    }

    /**
     * Rebuilds tableName to the schema onCreate now creates while keeping its data. The old table
     * is renamed to TEMPTABLE and recreated. Whichever column list is shorter, old or new, is
     * copied by name; with equal lengths the old list is used. Example: old (_id,a,b) and new
     * (_id,a) copy _id,a.
     */
    public void reCopyDB(String tableName, SQLiteDatabase db) {
        String[] array = allColumn(db, tableName);
        String temp = "";
        // A leftover TEMPTABLE from an earlier run is dropped so the rename below does not
        // collide.
        if (checkExistTable(db, "TEMPTABLE")) {
            db.execSQL("DROP TABLE TEMPTABLE");
        }
        db.execSQL("ALTER TABLE " + tableName + " RENAME TO TEMPTABLE ");
        // onCreate must create tableName again here, or the column lookup and insert that follow
        // fail.
        onCreate(db);
        String[] array1 = allColumn(db, tableName);
        if (array1.length < array.length) array = array1.clone();
        // Joins the names as "c0,c1,c2": the loop adds ",c1,c2", then array[0] is put in front.
        for (int i = 1; i < array.length; i++) {
            temp = temp + "," + array[i];
        }
        temp = array[0] + temp;
        db.execSQL("INSERT INTO " + tableName + "(" + temp + ") SELECT " + temp + " FROM TEMPTABLE;");
        db.execSQL("DROP TABLE TEMPTABLE");
    }

    public String arrayListToString(ArrayList<String> arrayList) {
        String temp= arrayList.toString();
        // Strips the outer brackets from toString, e.g. [a, b] becomes "a, b"; lastIndexOf keeps
        // any ']' inside elements.
        return arrayList.toString().substring(temp.indexOf("[")+1,temp.lastIndexOf("]"));
    }

    public Boolean checkHave(String tableName,String column,String where){
        // Same check as checkDuplicate: the value is bound as a parameter, and a true result means
        // at least one row holds it.
        String q="select "+column+" from "+tableName+" where "+column+"=?";
        db = this.getWritableDatabase();
        Cursor cursor=db.rawQuery(q,new String[]{String.valueOf(where)});
        if(cursor.getCount()>0)
            return true;
        else return false;
    }
    public Boolean checkHave(String tableName,String column,long where){
        // The number is written as a quoted literal; SQLite's column affinity lets it match an
        // INTEGER column such as _id.
        String q="select "+column+" from "+tableName+" where "+column+"='"+where+"'";
        Cursor cursor=rawSelectCommand(q);
        if(cursor.getCount()>0)
            return true;
        else return false;
    }

    /**
     * array[0] holds the column list and array[1] the type list. The checkHave call runs first and
     * opens the shared db, which updateToOneRow and insertToOneRow then use. A stored row with a
     * nonzero _id is updated; anything else is inserted.
     */
    public long insert(Object_inherite dataObject, String table, String[] array) {
        long add;
        if(checkHave(table,"_id",dataObject._id)&&dataObject._id!=0) {
            add=dataObject._id;
            updateToOneRow(table,array[0],array[1],dataObject,"_id='"+dataObject._id+"'");
        }else {
            add=insertToOneRow(table, array[0], array[1], dataObject);
            // Returns the table's highest _id instead of the insert result; this equals the new
            // row id only while ids grow, and a failed insert returns the existing maximum.
            add=selectMaxNumber(table,"_id");
        }
        return add;}

    ///Database manager
    public void renameDatabase(String newName) {
        // Moves the file named DB_NAME to newName inside the app's database directory.
        File file = con.getDatabasePath(newName);
        con.getDatabasePath(DB_NAME).renameTo(file);
    }
    public static String searchAlgorithmWhere(String column,String value){
        String where;
        // A value made only of spaces gives null; an empty string is not caught and matches every
        // non-null value.
        if(value.matches("[ ]+")) return null;
        // Single quotes are doubled so the value stays inside the SQL literal.
        value=value.replace("'","''");
        // With spaces, two patterns are ORed: spaces removed as a suffix match, and spaces turned
        // into %. Example: column name with value "ab c" gives where name Like '%abc' or name Like
        // '%ab%c%'.
        if(value.contains(" ")){
            String a=value.replace(" ","");
            where="where "+column+" Like '%"+a+"' ";
            String b=value.replace(" ","%");
            where=where+" or "+column+" Like '%"+b+"%'" ;
        }else{
            where="where "+column+" Like '%"+value+"%'";
        }
        return where;
    }
    /*
    attachFileDatabase(db,/storage/emulated/0/Downloads/myBackUP.s)
     */
    public static void attachFileDatabase(SQLiteDatabase db,File fileFrom){
        // Attaches the file as schema oldDb, so its tables can be read as oldDb.table by
        // importDatabase.
        db.execSQL("ATTACH ? as 'oldDb' ", new Object[]{fileFrom.getPath()});
    }
    /*
    detach(db);
     */
    public static void detach(SQLiteDatabase db){
        // Call after imports that read oldDb tables.
        db.execSQL("DETACH oldDb");
    }
    /**
     * Lists every table in sqlite_master, including system tables such as android_metadata.
     */
    public static ArrayList<String> getAllTableName(SQLiteDatabase db){
        ArrayList<String> arrayList=new ArrayList();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        if (cursor.moveToFirst()) {
            while ( !cursor.isAfterLast() ) {
                arrayList.add(cursor.getString( 0 ));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return arrayList;
    }
    public static void copyEntryTableToNewTable(SQLiteDatabase db,String oldTable,String newTable){
        // Copies rows by position, so both tables need the same column count and order.
        String q="INSERT INTO "+newTable+" SELECT * FROM "+oldTable+";";
        db.execSQL(q);
    }
    public static void importDatabase(SQLiteDatabase db, String oldDBFile, String oldTable, String newTable){
        // oldDBFile is the attached schema name, e.g. "oldDb", giving "oldDb.table".
        copyEntryTableToNewTable(db,oldDBFile+"."+oldTable,newTable);
    }
    public static void importDatabaseOnlyHaveColumn(SQLiteDatabase db,String oldTable,String newTable){
        // LIMIT 1 is used only to read column names, which a cursor reports even when the table is
        // empty.
        Cursor cNew=db.rawQuery("select * from " + newTable + " LIMIT 1", null);
        String[] nameNew = cNew.getColumnNames();
        cNew.close();
        Cursor cOld=db.rawQuery("select * from " + oldTable + " LIMIT 1", null);
        String[] nameOld = cOld.getColumnNames();
        cOld.close();
        String matchingItem="";
        //Compare column of old and new Database
        for (String aNameOld : nameOld) {
            for (String n : nameNew) {
                if (aNameOld.equals(n)) {
                    matchingItem = matchingItem + "," + n;
                }
            }
        }
        // Drops the leading comma left by the loop.
        matchingItem=matchingItem.replaceFirst(",","");
        String q="INSERT INTO "+newTable+"("+matchingItem+") SELECT "+matchingItem+" FROM "+oldTable+";";
        db.execSQL(q);

    }

}
