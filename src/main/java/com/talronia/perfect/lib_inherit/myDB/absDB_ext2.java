/*
 * Extends the manager into an object-to-table mapper driven by four subclass hooks. objToTable
 * maps a class simple name to a table, columnUse gives that table's column and type lists,
 * createSwitchCASTObject builds an empty object from a name, and createSetValueToObject fills its
 * fields from a cursor. Saving an object finds its table and updates the row with its _id or
 * inserts a new one. Reading runs a query and turns each row into one object, setting _id here and
 * every column through the hook. convertToTableString turns the column and type lists into a
 * CREATE TABLE body for renewTable and Table_e2.
 */
package com.talronia.perfect.lib_inherit.myDB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talronia.perfect.lib_inherit.Object_inherite;

import java.util.ArrayList;

public abstract class absDB_ext2 extends DB_ManagerV2 {
    /**
     * The same Context the parent stores in con; both are set in the constructor.
     */
    protected Context context;

    public absDB_ext2(Context context, String name, int version) {
        super(context, name, null, version);
        this.context = context;

    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Stores the handle being upgraded so helpers that read the db field, such as
        // updateToOneRow and insertToOneRow, act on it during startUpgrade.
        this.db=db;
        if(newVersion>oldVersion){
            startUpgrade(db,oldVersion,newVersion);
            setUpgrade(true);
        }
    }

    @Override
    protected abstract void startUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    @Override
    protected abstract void whenCreate(SQLiteDatabase db);

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        whenCreate(sqLiteDatabase);
    }

    @Override
    public void reCopyDB(String tableName, SQLiteDatabase db) {
        String[] array = allColumn(db, tableName);
        String temp = "";
            if (checkExistTable(db, "TEMPTABLE")) {
                db.execSQL("DROP TABLE TEMPTABLE");
            }
            db.execSQL("ALTER TABLE " + tableName + " RENAME TO TEMPTABLE ");
            onCreate(db);
            String[] array1 = allColumn(db, tableName);
            if (array1.length < array.length) array = array1.clone();
            for (int i = 1; i < array.length; i++) {
                temp = temp + "," + array[i];
            }
            temp = array[0] + temp;
            db.execSQL("INSERT INTO " + tableName + "(" + temp + ") SELECT " + temp + " FROM TEMPTABLE;");
            db.execSQL("DROP TABLE TEMPTABLE");
    }
    public void deleteDataTable(String tableName,String where){
        // where must include the WHERE keyword; unlike delete, an emptied table is not dropped and
        // recreated.
        String q="DELETE FROM "+objToTable(tableName)+" "+where;
        rawDeleteCommand(q);
    }
    /**
     * Goes through deleteQuery, so where is a bare condition and a table left empty is dropped and
     * recreated.
     */
    public boolean delete(String tableName, String where) {
        String table=objToTable(tableName);
        return deleteQuery(table,where);
    }
    public boolean delete(Object_inherite dataObject, String where) {
        // The table comes from the object's class simple name through objToTable.
        String table= objToTable(dataObject.getClass().getSimpleName());
        return deleteQuery(table,where);
    }
    public boolean delete(Object_inherite object){
        // Deletes only the row whose _id matches the object's.
        return delete(object,"_id="+object._id);
    }


    /**
     * Looks up the table's column and type lists through columnUse. A nonzero _id already stored
     * updates that row; anything else inserts. Unlike the parent insert, a new row returns the
     * insert result itself, the new id or -1.
     */
    public long insert(Object_inherite dataObject, SQLiteDatabase db) {
        this.db=db;

        long add = 0;
        String table=objToTable(dataObject.getClass().getSimpleName());
        String[] array=columnUse(table);
        if(checkHave(table,"_id",dataObject._id)&&dataObject._id!=0) {
            add=dataObject._id;
            updateToOneRow(table,array[0],array[1],dataObject,"_id='"+dataObject._id+"'");

        }else {
            add=insertToOneRow(table, array[0], array[1], dataObject);
        }
        return add;}

        public long insert(SQLiteDatabase db,Object_inherite dataObject) {
        return insert(dataObject,db);
    }

    /**
     * Opens the writable database into db before saving.
     */
    public long insert(Object_inherite dataObject) {
        db=getWritableDatabase();
        return insert(db,dataObject);
    }
    //needOverride
    protected abstract String objToTable(String tableName);

    /**
     * Must return {comma list of columns, comma list of matching types} for the given table.
     */
    protected abstract String[] columnUse(String tableName);

    /**
     * Called once per column of each row, after _id has been set.
     */
    protected abstract void createSetValueToObject(Object_inherite object_inherite, Cursor cursor, String columnName);

    /**
     * Builds an empty object for the name passed to select, one per row.
     */
    protected abstract Object_inherite createSwitchCASTObject(String startString);

    /**
     * columns goes into the select list and where must include the WHERE keyword or be empty; no
     * matching rows gives an empty list, not null.
     */
    public ArrayList<Object_inherite> select(SQLiteDatabase db, String obj,String columns,String where) {
        ArrayList<Object_inherite> arrayList=new ArrayList();
        String tableName=objToTable(obj);
        Cursor cursor=rawSelectCommand("select "+columns+" from "+tableName+" "+where);
        if(cursor.getCount()<=0) {
            cursor.close();
            return arrayList;
        }
        cursor.moveToFirst();
        String[] columnNames=cursor.getColumnNames();

        do {
            //One row for one obj
            Object_inherite object=createSwitchCASTObject(obj);
            for (String columnName : columnNames) {
                selectSetObject(cursor, columnName, object);
            }
            arrayList.add(object);
        }while(cursor.moveToNext());
        cursor.close();
        return arrayList;
    }
    ArrayList<Object_inherite> select(String obj,String columns,String where) {
        db=getWritableDatabase();
        return select(db,obj,columns,where);
    }

    /**
     * Maps only the first matching row and returns null when none match; the database is closed
     * afterwards.
     */
    public Object_inherite selectOneData(String obj,String where){
        db=getReadableDatabase();
        String tableName=objToTable(obj);
        Cursor cursor=rawSelectCommand("select * from "+tableName+" "+where);
        Object_inherite object;
        if(cursor.getCount()<=0) return null;
        String[] columnNames;
        {
            cursor.moveToFirst();
            columnNames = cursor.getColumnNames();
            //One row for one obj
            object = createSwitchCASTObject(obj);
            for (String columnName : columnNames) {
                selectSetObject(cursor, columnName, object);
            }
        }
        cursor.close();
        db.close();
        return object;
    }
    //**selectCastObj************************************************************
    public void selectCastObj(ArrayList<Object_inherite> arrayList, String obj,String where) {
        String tableName=objToTable(obj);
        Cursor cursor=rawSelectCommand("select * from "+tableName+" "+where);
        if(cursor.getCount()<=0) {
            cursor.close();
            return;
        }
        cursor.moveToFirst();
        String[] columnNames=cursor.getColumnNames();
        do {
            //One row for one obj
            Object_inherite object=createSwitchCASTObject(obj);
            for (String columnName : columnNames) {
                selectSetObject(cursor, columnName, object);
            }
            arrayList.add(object);
        }while(cursor.moveToNext());
        cursor.close();
    }
    public ArrayList<Object_inherite> select(String obj,String where) {
        return select(obj,"*",where);
    }
    /**
     * _id is set here for every object; the hook still receives every column, _id included.
     */
    protected void selectSetObject(Cursor cursor, String columnName, Object_inherite object) {
        switch (columnName){
            case "_id": object.set_id(cursor.getLong(cursor.getColumnIndex("_id")));
                break;
        }
        createSetValueToObject(object, cursor, columnName);

    }
    /**
     * Pairs the i-th name with the i-th type, e.g. {"name,count","stringU,int"} gives "name TEXT
     * NOT NULL UNIQUE,count INTEGER". An unknown type adds no SQL type, and the type list needs at
     * least as many entries as the names.
     */
    protected String convertToTableString(String[] columnUse) {
        //*Seperate columns and type

        String[] columns = columnUse[0].split(",");
        String[] type = columnUse[1].split(",");
        String result="";
        for(int i=0;i<columns.length;i++){
            String sqlType="";
            switch(type[i]){
                case "string": sqlType=" TEXT"; break;
                case "stringU": sqlType=" TEXT NOT NULL UNIQUE"; break;
                case "int": sqlType=" INTEGER"; break;
                case "long": sqlType=" INTEGER"; break;
                case "byte[]": sqlType=" BLOB"; break;
                case "float": sqlType=" REAL"; break;
            }
            result=result+columns[i]+sqlType+",";
        }
        //*Fix last , of text
        result=result.replaceAll("[.]*[,]$","");
        return result;
    }

    /**
     * Rebuilds tableName with _id plus the given columns, copying data only for columns the old
     * table also has. Example: old (_id,a,b) and columns "a,c" copy only a. Since _id is not
     * listed, copied rows get new _id values.
     */
    public void renewTable(String tableName, String columns, String type) {
        //      Create new table and insert to new table
        SQLiteDatabase db = this.getWritableDatabase();
        // Clears a temp table left by an earlier run so CREATE TABLE does not fail.
        db.execSQL("DROP TABLE IF EXISTS "+tableName+"_temp");

        String NEW_TABLE = "CREATE TABLE " + tableName+"_temp"
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + convertToTableString( new String[]{columns,type}) + ");";
        db.execSQL(NEW_TABLE);
        //Copy data base table to new
        Cursor cursor = db.rawQuery("select * from " + tableName, null);
        String[] columnNames = cursor.getColumnNames();
        cursor.close();
        String[] keptColumns = columns.split(",");
        //Copy correct data to new table: the old columns that the new table keeps, in one insert
        String keep = "";
        for (String str : columnNames) {
            for (String kept : keptColumns) {
                if (str.equals(kept)) {
                    keep = keep + "," + kept;
                }
            }
        }
        // With no shared columns nothing is copied and the table is replaced empty.
        if (!keep.equals("")) {
            keep = keep.substring(1);
            db.execSQL("INSERT INTO " + tableName + "_temp(" + keep + ") SELECT " + keep + " FROM " + tableName + ";");
        }
        //      Drop Old Table
        db.execSQL("DROP TABLE " + tableName);
        //      rename new table to old table
        db.execSQL("ALTER TABLE " + tableName + "_temp RENAME TO " + tableName + " ");

    }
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
    /**
     * CREATE TABLE AS copies data and column names but not constraints such as PRIMARY KEY or
     * AUTOINCREMENT.
     */
    public static void cloneTable(SQLiteDatabase db,String tableOld,String tableNew){
        String q="CREATE TABLE "+tableNew+" AS SELECT * FROM " + tableOld;
        db.execSQL(q);
    }
    public static void dropTable(SQLiteDatabase db,String table){
        String q = "DROP TABLE IF EXISTS " + table;
        db.execSQL(q);
    }

    /**
     * TABLE_NAME is filled from tableName() while the object is still being constructed, before
     * subclass fields are set, so tableName must not depend on them.
     */
    public abstract class Table_e {
        public String TABLE_NAME = tableName();
        private String colAll = " ";

        abstract String tableName();

        abstract String useColumn(String colAll);


        // Deckname TEXT , " + "DeckDescription TEXT ,"+"_idD INTEGER
        public void createTable(SQLiteDatabase db) {
            // Every table gets an autoincrement _id column before the definitions that useColumn
            // returns.
            String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + useColumn(colAll) + ");";
            db.execSQL(CREATE_TABLE);
            Log.i("show create", "ON " + TABLE_NAME);
        }
    }


    /**
     * Column definitions come from the outer instance's columnUse for TABLE_NAME, so columnUse
     * must accept that name.
     */
    public abstract class Table_e2 {
        public String TABLE_NAME = tableName();

        protected abstract String tableName();


        // Deckname TEXT , " + "DeckDescription TEXT ,"+"_idD INTEGER
        public void createTable(SQLiteDatabase db) {
            String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + absDB_ext2.this.convertToTableString( absDB_ext2.this.columnUse(TABLE_NAME)) + ");";
            db.execSQL(CREATE_TABLE);
            Log.i("show create", "ON " + TABLE_NAME);
        }
    }
}
