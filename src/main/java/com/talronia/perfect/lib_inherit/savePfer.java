/*
 * Stores and reads typed values in a private SharedPreferences file named at construction. One
 * Editor is made in the constructor and shared by all writes; each save, remove or clear applies
 * at once, so the load methods see the change right away while it reaches disk in the background.
 */
package com.talronia.perfect.lib_inherit;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class savePfer {
    private final Editor editor;
    private SharedPreferences prefs;

    public savePfer(Context con, String name) {
        this.prefs = con.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
    }

    public void saveBoolean(String key, boolean data) {
        this.editor.putBoolean(key, data);
        this.editor.apply();
    }

    public boolean loadBoolean(String key) {
        // A missing key reads as false here, and as 0 in loadLong.
        return this.prefs.getBoolean(key, false);
    }

    public boolean loadBoolean(String key, boolean defValue) {
        return this.prefs.getBoolean(key, defValue);
    }

    public void saveString(String key, String data) {
        this.editor.putString(key, data);
        this.editor.apply();
    }

    public String loadString(String key) {
        return this.prefs.getString(key, "");
    }

    public String loadString(String key, String defValue) {
        return this.prefs.getString(key, defValue);
    }

    public void saveLong(String key, long data) {
        this.editor.putLong(key, data);
        this.editor.apply();
    }

    public long loadLong(String key) {
        return this.prefs.getLong(key, 0);
    }

    public void saveInt(String key, int data) {
        this.editor.putInt(key, data);
        this.editor.apply();
    }

    public int loadInt(String key, int defValue) {
        return this.prefs.getInt(key, defValue);
    }

    public void saveFloat(String key, float data) {
        this.editor.putFloat(key, data);
        this.editor.apply();
    }

    public float loadFloat(String key, float defValue) {
        return this.prefs.getFloat(key, defValue);
    }

    public void clear() {
        // Removes every key in this file once applied; clearAllKey does the same from within the
        // package.
        this.editor.clear();
        this.editor.apply();
    }

    public void remove(String key) {
        this.editor.remove(key);
        this.editor.apply();
    }

    void clearAllKey() {
        this.editor.clear().apply();
    }
}
