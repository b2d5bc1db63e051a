// Stand-in for Google's ad service (not served by any registry here): the size of a banner.
package com.google.android.gms.ads;

public class AdSize {
    /** As wide as the screen. */
    public static final AdSize SMART_BANNER = new AdSize();
}
