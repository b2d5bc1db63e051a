/*
 * Reuses the led_mycaption activity unchanged under this package.
 */
package com.talronia.genius.my_caption_full2;

public class MainActivity extends com.talronia.genius.led_mycaption.MainActivity {
}
