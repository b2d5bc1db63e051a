/*
 * Callback reporting a platform Fragment together with a boolean ready flag.
 */
package com.talronia.perfect.lib_inherit;

import android.app.Fragment;

public interface listenerReadyFragment {
    void onReadyFragment(Fragment frag, boolean stateReady);
}
