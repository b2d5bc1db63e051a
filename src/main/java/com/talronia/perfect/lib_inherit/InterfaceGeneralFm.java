/*
 * Callback that carries a string flag and an int; Abs_selectOption sends "click" with the tapped
 * position.
 */
package com.talronia.perfect.lib_inherit;

public interface InterfaceGeneralFm {

 void generalFlagFromFm(String config, int message);

}
