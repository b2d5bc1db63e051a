package com.talronia.perfect.lib_inherit.myMpChart;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Runs a chart fragment in an activity, as a caller of the library does. */
public class ChartHost {
    public static Activity show(Fragment f) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        host.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }
}
