/*
 * Callback reporting a support Fragment together with a back stack size.
 */
package com.talronia.perfect.lib_inherit;

import android.support.v4.app.Fragment;

public interface listenerReadySupportFragment {
    void onReadyFragment(Fragment frag, int backStackSize);
}
