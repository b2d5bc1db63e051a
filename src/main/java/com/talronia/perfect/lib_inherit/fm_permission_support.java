/*
 * Requests a single Android permission from inside a support-library fragment and tells a listener
 * whether it was granted. The factory ins puts a request constant into the arguments; onCreate
 * takes it back out and calls the matching callPermission method, which answers immediately or
 * hands off to a system permission dialog or a settings page. Dialog answers land in
 * onRequestPermissionsResult and settings pages in onActivityResult, and both finish with
 * actionRun or actionNoPermiss carrying the constant that was requested. On versions before M
 * nothing is asked and every path reports a grant. Because a held permission is reported during
 * onCreate, connectListener must be called before the fragment is added.
 */
package com.talronia.perfect.lib_inherit;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

public class fm_permission_support extends Fragment {
    /**
     * Taken from the host activity in onCreate and read by every check, so the checks assume
     * onCreate has run.
     */
    private Context con;

    public static final int actionID = 11;
    /**
     * These codes double as the ins type and the system request code; overlay 16, for instance,
     * goes to startActivityForResult and comes back to onActivityResult as requestCode 16.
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
     * Receiver of results; with no listener attached every outcome is discarded.
     */
    iActionRun runAction;

    /**
     * onCreate depends on the "type" argument stored here, so instances must come from this
     * factory, not the no-argument constructor.
     */
    public static fm_permission_support ins(int permission){
        fm_permission_support permiss = new fm_permission_support();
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

        // Unmatched values, actionID among them, make the fragment do nothing and report nothing.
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
     * Only the gps dialog result writes this flag, true for a full grant and false otherwise; a
     * location check that succeeds without a dialog leaves it at its old value.
     */
    public boolean openGps;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The overlay permission comes back from a settings screen, so it is checked again here
        // and resultCode is ignored. If it is still denied on M and above, runWhenNonPermiss runs.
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
        // Single-permission requests carry one entry, hence the look at grantResults[0] alone; any
        // other code goes to the superclass.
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
                // The request lists fine first and coarse second, so both indexes must be granted;
                // a user granting only coarse ends in actionNoPermiss.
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
     * Call this before the fragment is added, since a permission already held is reported from
     * within onCreate.
     */
    public void connectListener(iActionRun actionRun){
        runAction = actionRun;
    }

    /**
     * The code passed back is the request constant, letting one implementation serve several
     * checks.
     */
    public interface iActionRun{
        void actionRun(int codeCallback);
        void actionNoPermiss(int codeCallback);
    }

    /**
     * Three outcomes: held reports a grant now, missing on M or above shows the dialog and waits
     * for onRequestPermissionsResult, missing below M reports a grant since those versions ask
     * nothing at run time. The storage, wakelock and record audio methods share this shape.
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
        // Both location permissions must be missing for the dialog to show; either one already
        // held counts as success.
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
        // From M, write-settings is granted only on a settings page, so canWrite is checked;
        // before M checkSelfPermission is consulted, yet both branches there call runmethod.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                !Settings.System.canWrite(getActivity())
                : ActivityCompat.checkSelfPermission(con, Manifest.permission.WRITE_SETTINGS)
                != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                Intent permisScreenOff = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                permisScreenOff.setData(Uri.parse("package:" + getActivity().getPackageName()));
                // The answer returns to onActivityResult with the screenOff code, where canWrite
                // is tested again.
                startActivityForResult(permisScreenOff, request_code);
            } else {
                runmethod(request_code);
            }
        } else {
            runmethod(request_code);
        }
    }

    protected void callPermissionWakelock(int request_code) {
        // WAKE_LOCK is granted at install as a normal permission, so a manifest entry is enough
        // for this check to pass.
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
        // Before M no overlay check is made and a grant is reported; from M a missing grant opens
        // the overlay settings page for this package.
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
        // The request goes out only if neither contacts permission is held, and its result is
        // judged by grantResults[0], the read entry.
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
     * Both report helpers do nothing when no listener is attached.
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
