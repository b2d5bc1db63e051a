/*
 * Callback that hands over a view together with a width and a height.
 */
package com.talronia.perfect.lib_inherit;

import android.view.View;

public interface InterfaceSizeViewed {
  void sizeCreated(View v, int width, int height);
}
