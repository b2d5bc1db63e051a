/*
 * Image record whose setters each store a value and copy it into the inherited hashMap under a
 * fixed key. The inherited convertToCValue reads values from that map. A key exists only once its
 * setter has run. The ImageView is held but never put in the map.
 */
package com.talronia.genius.led_mycaption;

import android.widget.ImageView;

import com.talronia.perfect.lib_inherit.Object_inherite;

public class oImage extends Object_inherite {
 String saveProj;
 int layer;
 float x;
 float y;
 float scaleX,scaleY;
 float rotate;
 String imageName;

 ImageView imageView;

 public void setImageView(ImageView imageView) {
  this.imageView = imageView;
 }

  public void setLayer(int layer) {
   this.layer = layer;
  // The int is boxed to Integer, which matches the "int" type in convertToCValue and
  // getArrayOfTypeValue.
  hashMap.put("layer",this.layer)  ;
 }

 public void setScaleX(float scaleX) {
  this.scaleX = scaleX;
  hashMap.put("scaleX",this.scaleX)  ;
 }

 public void setScaleY(float scaleY) {
  this.scaleY = scaleY;
  hashMap.put("scaleY",this.scaleY)  ;
 }

 public void setRotate(float rotate) {
  this.rotate = rotate;
  hashMap.put("rotate",this.rotate)  ;
 }

 public void setX(float x) {
  this.x = x;
  hashMap.put("x",this.x)  ;

 }

 public void setY(float y) {
  this.y = y;
  hashMap.put("y",this.y)  ;

 }

 public void setImageName(String imageName) {
  this.imageName = imageName;
  hashMap.put("imageName",this.imageName)  ;

 }

 public void setSaveProj(String saveProj) {
  this.saveProj =saveProj;
  hashMap.put("saveProj",this.saveProj)  ;

 }
}
