/*
 * Lookup of a value by string key, plus an element count.
 */
package com.talronia.perfect.lib_inherit;

interface formObjectInherit {
    Object getKeyToValue(String key);

    int getSize();
}
