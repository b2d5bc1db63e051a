package com.talronia.perfect.lib_inherit;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * Wraps one SharedPreferences file through a single shared editor. Every save or removal is
 * applied immediately.
 */
public class savePfer {
    private final Editor editor;
    private SharedPreferences pfer;

    public savePfer(Context con, String nameP) {
        // Mode 0 is MODE_PRIVATE.
        this.pfer = con.getSharedPreferences(nameP, 0);
        this.editor = this.pfer.edit();
    }

    public void saveBoolean(String nameD, boolean data) {
        this.editor.putBoolean(nameD, data);
        // apply updates memory at once and writes to disk in the background, so a load straight
        // after sees the new value.
        this.editor.apply();
    }

    public boolean loadBoolean(String nameD) {
        // A missing key reads as false.
        return this.pfer.getBoolean(nameD, false);
    }

    public boolean loadBoolean(String nameD, boolean defa) {
        return this.pfer.getBoolean(nameD, defa);
    }

    public void saveString(String nameD, String data) {
        this.editor.putString(nameD, data);
        this.editor.apply();
    }

    public String loadString(String nameD) {
        // A missing key reads as an empty string.
        return this.pfer.getString(nameD, "");
    }

    public String loadString(String nameD, String defa) {
        return this.pfer.getString(nameD, defa);
    }

    public void saveLong(String nameD, long data) {
        this.editor.putLong(nameD, data);
        this.editor.apply();
    }

    public long loadLong(String nameD) {
        // A missing key reads as 0.
        return this.pfer.getLong(nameD, 0);
    }

    public void saveInt(String nameD, int data) {
        this.editor.putInt(nameD, data);
        this.editor.apply();
    }

    public int loadInt(String nameD, int defa) {
        return this.pfer.getInt(nameD, defa);
    }

    public void saveFloat(String nameD, float data) {
        this.editor.putFloat(nameD, data);
        this.editor.apply();
    }

    public float loadFloat(String nameD, float defa) {
        return this.pfer.getFloat(nameD, defa);
    }

    public void clear() {
        this.editor.clear();
        this.editor.apply();
    }

    public void remove(String nameD) {
        this.editor.remove(nameD);
        this.editor.apply();
    }

    void clearAllKey() {
        // Same effect as clear, but only visible within the package.
        this.editor.clear().apply();
    }
}
