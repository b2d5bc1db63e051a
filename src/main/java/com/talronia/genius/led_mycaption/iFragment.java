/*
 * Lets a fragment tell its host it started or was destroyed.
 */
package com.talronia.genius.led_mycaption;

import android.support.v4.app.Fragment;

public interface iFragment {
    public void startMenu(Fragment fg);
    public void destroyFm(Fragment fg);
}
