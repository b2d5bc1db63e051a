/*
 * Single-method callback that hands an implementer one Location.
 */
package com.talronia.perfect.lib_inherit;

import android.location.Location;

public interface initLoadData {
    void initLoadDataWhenLocationReady(Location myLoc);
}
