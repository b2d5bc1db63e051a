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
        // Database "my_db" at version 10. startUpgrade receives the old and new versions.
        super(context, "my_db", 10);
    }

    /**
     * แบ่ง path ของ class ให้ ไปยัง table อะไร
     */
    @Override
    protected String objToTable(String classPath) {
        // The keys are simple class names, and an unknown class gives null. createSwitchCASTObject
        // must list the same names.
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
        // Each table is created only if missing, so running this again leaves existing tables as
        // they are.
        if(!checkExistTable(db,Tscene.tableName))
            new Tscene().createTable(db);
        if(!checkExistTable(db,Timage.tableName))
            new Timage().createTable(db);
        if(!checkExistTable(db,Ttext.tableName))
            new Ttext().createTable(db);

    }

    @Override
    protected Object_inherite createSwitchCASTObject(String classPath) {
        switch (classPath){
            case "oImage": return new oImage();
            case "oText": return new oText();
            case "oScene": return new oScene();
        }
        return null;
    }

    @Override
    protected void createSetValueToObject(Object_inherite oj, Cursor cs, String colum) {
        // Column names must match the names in columnUse; a column not listed is skipped and its
        // field keeps its default.
        if(oj.getClass().getSimpleName().equals(oImage.class.getSimpleName())){
            oImage oIm = ((oImage)oj) ;
            switch (colum){
                case "saveProj":oIm.setSaveProj(cs.getString(cs.getColumnIndex(colum)));break;
                case "rotate":oIm.setRotate(cs.getFloat(cs.getColumnIndex(colum)));break;
                case "scaleX":oIm.setScaleX(cs.getFloat(cs.getColumnIndex(colum)));break;
                case "scaleY":oIm.setScaleY(cs.getFloat(cs.getColumnIndex(colum)));break;
                case "x":oIm.setX(cs.getFloat(cs.getColumnIndex(colum)));break;
                case "y":oIm.setY(cs.getFloat(cs.getColumnIndex(colum)));break;
                case "imageName":oIm.setImageName(cs.getString(cs.getColumnIndex(colum)));break;
                case "layer":oIm.setLayer(cs.getInt(cs.getColumnIndex(colum)));break;

            }
        }else if (oj.getClass().getSimpleName().equals(oText.class.getSimpleName())){
            oText oTx = ((oText)oj) ;
            switch (colum){
                case "saveProj":oTx.setSaveProj(cs.getString(cs.getColumnIndex(colum)));break;
                case"bg":oTx.setBg(cs.getInt(cs.getColumnIndex(colum)));break;
                case"fontColor":oTx.setFontColor(cs.getInt(cs.getColumnIndex(colum)));break;
                case "fontName":oTx.setFontName(cs.getString(cs.getColumnIndex(colum)));break;
                case"scaleX":oTx.setScaleX(cs.getFloat(cs.getColumnIndex(colum)));break;
                case"scaleY":oTx.setScaleY(cs.getFloat(cs.getColumnIndex(colum)));break;
                case"boarder":oTx.setBoarder(cs.getFloat(cs.getColumnIndex(colum)));break;
                case"x":oTx.setX(cs.getFloat(cs.getColumnIndex(colum)));break;
                case"y":oTx.setY(cs.getFloat(cs.getColumnIndex(colum)));break;
                case "text" :oTx.setText(cs.getString(cs.getColumnIndex(colum)));break;
                case "speedLevel" :oTx.setSpeedLevel(cs.getInt(cs.getColumnIndex(colum)));break;
                case "led":oTx.setLed(cs.getInt(cs.getColumnIndex(colum)));break;
                case "ledType":oTx.setLedType(cs.getInt(cs.getColumnIndex(colum)));break;
            }
        }else if (oj.getClass().getSimpleName().equals(oScene.class.getSimpleName())){
            oScene oSc = ((oScene)oj) ;
            switch (colum){
                case "saveProj":oSc.setSaveProj(cs.getString(cs.getColumnIndex(colum)));break;
                case "imagePreview":oSc.setImagePreview(cs.getBlob(cs.getColumnIndex(colum)));break;
                case "codeName":oSc.setCodeName(cs.getString(cs.getColumnIndex(colum)));break;
            }
        }
    }

    @Override
    protected void startUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        // Every table goes through reCopyDB on any version change, whatever the old and new
        // versions are.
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
        String colums,types ;
        colums = types = ""  ;
        // Keyed by table name, not class name. Each names list must have the same count and order
        // as its types list: 8 for images, 13 for text, 3 for scenes.
        switch (classPath){
            case Timage.tableName:
                colums = "saveProj,rotate,scaleX,scaleY,x,y,imageName,layer";
                types = "string,float,float,float,float,float,string,int";
                break;
            case Ttext.tableName:
                colums = "saveProj,bg,fontColor,fontName,scaleX,scaleY,boarder,x,y,text,speedLevel,led,ledType";
                types = "string,int,int,string,float,float,float,float,float,string,int,int,int";
                break;
            case Tscene.tableName:
                colums = "saveProj,codeName,imagePreview";
                types = "string,string,byte[]";
                break;
        }
        return new String[]{colums,types};
    }

    public void save(Object_inherite object){
        // Stores the id returned by insert in the object itself.
        object.set_id(insert(object));
    }

    /**
     * scene of screern after finish
     */
    class Tscene extends Table_e2 {
        /**
         * The table name must match the columnUse case "table_scene".
         */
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
