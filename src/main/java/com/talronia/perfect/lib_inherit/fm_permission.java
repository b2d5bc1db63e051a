/*
 * Runs one Android permission check or request per fragment instance and reports the outcome
 * through a listener. ins stores a request constant in the arguments, onCreate reads it back and
 * dispatches to the matching callPermission method, and that method either reports at once or
 * starts a system dialog or settings screen. Dialog answers come back in
 * onRequestPermissionsResult and settings screens in onActivityResult; both end in actionRun for a
 * grant or actionNoPermiss for a refusal, carrying the same constant. Below Android M every path
 * reports a grant without asking. A listener must be attached before the fragment is created,
 * since already granted permissions are reported from inside onCreate.
 */
package com.talronia.perfect.lib_inherit;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

public class fm_permission extends Fragment {
    /**
     * Filled from the host activity in onCreate; the checks read it, so they can only run from
     * onCreate onward.
     */
    private Context con;

    public static final int actionID = 11;
    /**
     * Each constant serves as both the type given to ins and the request code sent to the system,
     * so results come back under the same number: camera 18 is requested with code 18 and reported
     * as actionRun(18) or actionNoPermiss(18).
     */
    public static final int storage = 12;
    public static final int gps = 13;
    public static final int screenOff = 14;
    public static final int wakelock = 15;
    public static final int overlay = 16;
    public static final int rec_audio = 17;
    public static final int camera = 18;
    public static final int contact = 19;

    /**
     * Target of every report; while it is null, runmethod and runWhenNonPermiss drop results
     * without error.
     */
    iActionRun runAction;

    /**
     * The constant travels in the arguments under "type", which is what onCreate reads, so the
     * fragment has to be built here rather than with the bare constructor.
     */
    public static fm_permission ins(int permission){
        fm_permission permiss = new fm_permission();
        Bundle b = new Bundle();
        b.putInt("type", permission);
        permiss.setArguments(b);
        return permiss;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        con = getActivity();
        int type = getArguments().getInt("type");

        // A type matching none of these cases, actionID included, starts no check and no callback
        // ever fires.
        switch (type){
            case storage:
                callPermissionStorage(storage);
                break;
            case gps:
                callPermissionLocation(gps);
                break;
            case screenOff:
                callPermissionScreenOff(screenOff);
                break;
            case wakelock:
                callPermissionWakelock(wakelock);
                break;
            case overlay:
                callPermissionOverlayWindow(overlay);
                break;
            case rec_audio:
                callPermissionRecordAudio(rec_audio);
                break;
            case camera:
                callPermissionCamera(camera);
                break;
            case contact:
                callPermissionContact(contact);
                break;
        }
    }

    /**
     * Written only when a location dialog answers: true if both entries were granted, false
     * otherwise. When the check passes without a dialog it is left untouched, so it stays false on
     * a fresh instance.
     */
    public boolean openGps;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Overlay is granted on a settings screen rather than in a dialog, so its outcome arrives
        // here. resultCode is ignored and the grant is checked again. A refusal on M and above
        // is reported to runWhenNonPermiss.
        if (requestCode == overlay){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if (Settings.canDrawOverlays(getActivity())){
                    runmethod(overlay);
                } else runWhenNonPermiss(overlay);
            } else {
                runmethod(overlay);
            }
        }
        // Write settings is granted on a settings screen too, and is reported either way.
        if (requestCode == screenOff && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (Settings.System.canWrite(getActivity())) runmethod(screenOff);
            else runWhenNonPermiss(screenOff);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each single-permission request asks for one entry, so only grantResults[0] is read;
        // unknown codes fall through to the superclass.
        switch (requestCode){
            case storage:
            case screenOff:
            case wakelock:
            case rec_audio:
            case camera:
            case contact:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    runmethod(requestCode);
                } else {
                    runWhenNonPermiss(requestCode);
                }
                break;
            case gps:
                // callPermissionLocation asks for fine then coarse, so index 0 is fine and index 1
                // is coarse; granting coarse alone, for example, makes this a refusal.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                    openGps = true;
                    runmethod(requestCode);
                } else {
                    openGps = false;
                    runWhenNonPermiss(requestCode);
                }
                break;
            default: super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Attach before adding the fragment: a permission already held is reported synchronously
     * during onCreate, and a later listener would miss it.
     */
    public void connectListener(iActionRun actionRun){
        runAction = actionRun;
    }

    /**
     * Both methods receive the request constant, so one listener can tell which check finished.
     */
    public interface iActionRun{
        void actionRun(int codeCallback);
        void actionNoPermiss(int codeCallback);
    }

    /**
     * Already granted reports at once; missing on M or above opens the system dialog, whose answer
     * arrives in onRequestPermissionsResult; missing below M is reported as granted because those
     * versions have no runtime dialog. Storage, wakelock and record audio follow the same steps.
     */
    private void callPermissionCamera(int request_code) {
        if (ActivityCompat.checkSelfPermission(con, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                String[] permiss = new String[]{Manifest.permission.CAMERA};
                requestPermissions(permiss, request_code);
            } else {
                runmethod(request_code);
            }
        } else {
            runmethod(request_code);
        }
    }

    protected void callPermissionLocation(int request_code) {
        // The request is made only when neither fine nor coarse is held; holding just one of them
        // is reported as a grant straight away.
        if (ActivityCompat.checkSelfPermission(con, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(con, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                String[] permiss = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                requestPermissions(permiss, request_code);
            } else {
                runmethod(request_code);
            }
        } else {
            runmethod(request_code);
        }
    }

    protected void callPermissionStorage(int request_code) {
        if (ActivityCompat.checkSelfPermission(con, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                String[] permiss = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestPermissions(permiss, request_code);
            } else {
                runmethod(request_code);
            }
        } else {
            runmethod(request_code);
        }
    }

    protected void callPermissionScreenOff(int request_code) {
        // On M and above write-settings can only be granted on a settings screen, so canWrite is
        // the test there; below M checkSelfPermission decides, but both of its outcomes end in
        // runmethod.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                !Settings.System.canWrite(getActivity())
                : ActivityCompat.checkSelfPermission(con, Manifest.permission.WRITE_SETTINGS)
                != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                Intent permisScreenOff = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The package URI opens the write-settings page for this app alone; its outcome
                // returns to onActivityResult under the screenOff code.
                permisScreenOff.setData(Uri.parse("package:" + getActivity().getPackageName()));
                startActivityForResult(permisScreenOff, request_code);
            } else {
                runmethod(request_code);
            }
        } else {
            runmethod(request_code);
        }
    }

    protected void callPermissionWakelock(int request_code) {
        // WAKE_LOCK is a normal permission, so once declared in the manifest this check passes and
        // no dialog is shown.
        if (ActivityCompat.checkSelfPermission(con, Manifest.permission.WAKE_LOCK)
                != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                String[] permiss = new String[]{Manifest.permission.WAKE_LOCK};
                requestPermissions(permiss, request_code);
            } else {
                runmethod(request_code);
            }
        } else {
            runmethod(request_code);
        }
    }

    // permission to draw over other apps
    protected void callPermissionOverlayWindow(int request_code) {
        // Below M the overlay grant is not tested and success is reported; from M on, a missing
        // grant opens this app's overlay settings page and the answer is checked again in
        // onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (!Settings.canDrawOverlays(con)){
                Intent in = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + con.getPackageName()));
                startActivityForResult(in, request_code);
            } else {
                runmethod(request_code);
            }
        } else {
            runmethod(request_code);
        }
    }

    protected void callPermissionRecordAudio(int request_code) {
        if (ActivityCompat.checkSelfPermission(con, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                String[] permiss = new String[]{Manifest.permission.RECORD_AUDIO};
                requestPermissions(permiss, request_code);
            } else {
                runmethod(request_code);
            }
        } else {
            runmethod(request_code);
        }
    }

    //android 6.0 以上才可以 and they been ask more than one permission at same time.
    private void callPermissionContact(int request_code){
        // The dialog appears only when both read and write are missing, and the result handler
        // reads only grantResults[0], which is the READ_CONTACTS entry.
        if (ActivityCompat.checkSelfPermission(con, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(con, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                String[] permission = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
                requestPermissions(permission, request_code);
            } else {
                runmethod(request_code);
            }
        } else {
            runmethod(request_code);
        }
    }

    /**
     * This and runWhenNonPermiss route to the listener and skip silently when none is attached.
     */
    private void runmethod(int code){
        if (runAction != null){
            runAction.actionRun(code);
        }
    }

    private void runWhenNonPermiss(int code){
        if (runAction != null){
            runAction.actionNoPermiss(code);
        }
    }
}
