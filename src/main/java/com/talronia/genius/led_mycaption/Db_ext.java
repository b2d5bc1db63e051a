/*
 * Stores the editor's images, caption text and scenes in the SQLite database "my_db", opened at
 * version 10, by filling in the absDB_ext2 hooks. oImage, oText and oScene are matched by simple
 * class name to table_image, table_text and table_scene. Each table's columns and types are listed
 * in columnUse, and createSetValueToObject copies a cursor's columns into the matching object.
 * Missing tables are created on create, and all three tables go through reCopyDB on upgrade. The
 * column lists, the setter cases and the class-name switches must be changed together.
 */
package com.talronia.genius.led_mycaption;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talronia.perfect.lib_inherit.Object_inherite;
import com.talronia.perfect.lib_inherit.myDB.absDB_ext2;

public class Db_ext extends absDB_ext2 {

    /**
     * @param context ใส่ค่า context ของ application
     */
    public Db_ext(Context context) {
        super(context, "my_db", 10);
    }

    /**
     * แบ่ง path ของ class ให้ ไปยัง table อะไร
     */
    @Override
    protected String objToTable(String classPath) {
        // Keys are simple class names, the same strings deleteAll passes; an unknown name gives
        // null.
        switch (classPath){
            case "oImage":
                return Timage.tableName ;
            case "oText":
                return Ttext.tableName ;
            case "oScene":
                return Tscene.tableName ;
            default: return null ;
        }
    }

    @Override
    protected void whenCreate(SQLiteDatabase db) {
        // Each table is created only when checkExistTable reports it missing, so existing tables
        // and their rows are left alone.
        if(!checkExistTable(db,Tscene.tableName))
            new Tscene().createTable(db);
        if(!checkExistTable(db,Timage.tableName))
            new Timage().createTable(db);
        if(!checkExistTable(db,Ttext.tableName))
            new Ttext().createTable(db);

    }

    @Override
    protected Object_inherite createSwitchCASTObject(String classPath) {
        // Returns an empty object of the named class, ready to be filled from a row; an unknown
        // name gives null.
        switch (classPath){
            case "oImage": return new oImage();
            case "oText": return new oText();
            case "oScene": return new oScene();
        }
        return null;
    }

    @Override
    protected void createSetValueToObject(Object_inherite object, Cursor cursor, String column) {
        // The object is matched by simple class name, then the column name picks one setter; a
        // column with no case is skipped. Each value is read with the getter for the type listed
        // in columnUse, for example layer with getInt and imagePreview with getBlob.
        if(object.getClass().getSimpleName().equals(oImage.class.getSimpleName())){
            oImage oIm = ((oImage)object) ;
            switch (column){
                case "saveProj":oIm.setSaveProj(cursor.getString(cursor.getColumnIndex(column)));break;
                case "rotate":oIm.setRotate(cursor.getFloat(cursor.getColumnIndex(column)));break;
                case "scaleX":oIm.setScaleX(cursor.getFloat(cursor.getColumnIndex(column)));break;
                case "scaleY":oIm.setScaleY(cursor.getFloat(cursor.getColumnIndex(column)));break;
                case "x":oIm.setX(cursor.getFloat(cursor.getColumnIndex(column)));break;
                case "y":oIm.setY(cursor.getFloat(cursor.getColumnIndex(column)));break;
                case "imageName":oIm.setImageName(cursor.getString(cursor.getColumnIndex(column)));break;
                case "layer":oIm.setLayer(cursor.getInt(cursor.getColumnIndex(column)));break;

            }
        }else if (object.getClass().getSimpleName().equals(oText.class.getSimpleName())){
            oText oTx = ((oText)object) ;
            switch (column){
                case "saveProj":oTx.setSaveProj(cursor.getString(cursor.getColumnIndex(column)));break;
                case"bg":oTx.setBg(cursor.getInt(cursor.getColumnIndex(column)));break;
                case"fontColor":oTx.setFontColor(cursor.getInt(cursor.getColumnIndex(column)));break;
                case "fontName":oTx.setFontName(cursor.getString(cursor.getColumnIndex(column)));break;
                case"scaleX":oTx.setScaleX(cursor.getFloat(cursor.getColumnIndex(column)));break;
                case"scaleY":oTx.setScaleY(cursor.getFloat(cursor.getColumnIndex(column)));break;
                case"boarder":oTx.setBoarder(cursor.getFloat(cursor.getColumnIndex(column)));break;
                case"x":oTx.setX(cursor.getFloat(cursor.getColumnIndex(column)));break;
                case"y":oTx.setY(cursor.getFloat(cursor.getColumnIndex(column)));break;
                case "text" :oTx.setText(cursor.getString(cursor.getColumnIndex(column)));break;
                case "speedLevel" :oTx.setSpeedLevel(cursor.getInt(cursor.getColumnIndex(column)));break;
                case "led":oTx.setLed(cursor.getInt(cursor.getColumnIndex(column)));break;
                case "ledType":oTx.setLedType(cursor.getInt(cursor.getColumnIndex(column)));break;
            }
        }else if (object.getClass().getSimpleName().equals(oScene.class.getSimpleName())){
            oScene oSc = ((oScene)object) ;
            switch (column){
                case "saveProj":oSc.setSaveProj(cursor.getString(cursor.getColumnIndex(column)));break;
                case "imagePreview":oSc.setImagePreview(cursor.getBlob(cursor.getColumnIndex(column)));break;
                case "codeName":oSc.setCodeName(cursor.getString(cursor.getColumnIndex(column)));break;
            }
        }
    }

    @Override
    protected void startUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        // All three tables go through reCopyDB whatever the old and new versions are.
        this.reCopyDB(Tscene.tableName,db);
        this.reCopyDB(Timage.tableName,db);
        this.reCopyDB(Ttext.tableName,db);
    }

    /**
     * column names and column types of a table
     * @param classPath table name
     * @return {comma separated column names, comma separated types} ,
     *          empty strings for an unknown table
     */
    @Override
    protected String[] columnUse(String classPath) {
        // Names and types pair up by position, so both lists must keep the same order and count:
        // table_image has 8 of each, table_text 13 and table_scene 3, and "rotate" in second place
        // pairs with "float". The switch can use the tables' names because they are compile-time
        // constants.
        String columns,types ;
        columns = types = ""  ;
        switch (classPath){
            case Timage.tableName:
                columns = "saveProj,rotate,scaleX,scaleY,x,y,imageName,layer";
                types = "string,float,float,float,float,float,string,int";
                break;
            case Ttext.tableName:
                columns = "saveProj,bg,fontColor,fontName,scaleX,scaleY,boarder,x,y,text,speedLevel,led,ledType";
                types = "string,int,int,string,float,float,float,float,float,string,int,int,int";
                break;
            case Tscene.tableName:
                columns = "saveProj,codeName,imagePreview";
                types = "string,string,byte[]";
                break;
        }
        return new String[]{columns,types};
    }

    /**
     * Keeps the value insert returns as the object's id.
     */
    public void save(Object_inherite object){
        object.set_id(insert(object));
    }

    /**
     * scene of screern after finish
     */
    class Tscene extends Table_e2 {
        public static final String tableName = "table_scene";
        @Override
        protected String tableName() {
            return tableName;
        }

    }

    /**
     * object imageCustom
     */
    class Timage extends Table_e2 {
        public static final String tableName = "table_image";
        @Override
        protected String tableName() {
            return tableName ;
        }
    }

    /**
     * object of text
     */
    class Ttext extends Table_e2 {
        public static final String tableName = "table_text";
        @Override
        protected String tableName() {
            return tableName ;
        }
    }

}
