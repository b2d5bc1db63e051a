/*
 * Scene record that mirrors its code name, project name and preview bytes into the inherited
 * hashMap.
 */
package com.talronia.genius.led_mycaption;

import com.talronia.perfect.lib_inherit.Object_inherite;

public class oScene extends Object_inherite {
 String saveProj;
 byte[] imagePreview;
 String codeName;
 public void setCodeName(String codeName) {
  this.codeName = codeName;
  hashMap.put("codeName",this.codeName)  ;

 }

 public void setSaveProj(String saveProj) {
  this.saveProj = saveProj;
  hashMap.put("saveProj",this.saveProj)  ;

 }

 public void setImagePreview(byte[] imagePreview) {
  this.imagePreview = imagePreview;
  // Byte arrays get no entry in getArrayOfTypeValue, and convertToType reports them as "string",
  // so this key needs "byte[]" passed explicitly to convertToCValue.
  hashMap.put("imagePreview",this.imagePreview)  ;

 }
}
