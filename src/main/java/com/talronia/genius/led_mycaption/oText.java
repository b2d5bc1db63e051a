/*
 * Text-caption record that holds colours, font, scale, speed, border, position, text and LED
 * settings. Each setter also copies its value into the inherited hashMap under a matching key.
 * Field defaults such as the empty fontName stay out of the map until their setter runs.
 */
package com.talronia.genius.led_mycaption;

import com.talronia.perfect.lib_inherit.Object_inherite;

public class oText extends Object_inherite {
 String saveProj;
 int bg;
 int fontColor;
 String fontName="";
 float scaleX;
 float scaleY;
 int speedLevel;
 float boarder;
 float x;
 float y;
 String text;
 int led;
 int ledType;

 public void setLedType(int ledType) {
  this.ledType = ledType;
  hashMap.put("ledType",this.ledType)  ;

 }

 public void setSaveProj(String saveProj) {
  this.saveProj = saveProj;
  hashMap.put("saveProj",this.saveProj)  ;

 }

 public void setBg(int bg) {
  this.bg = bg;
  // Ints are boxed to Integer and floats to Float in the map, so the declared column types must
  // match these setters.
  hashMap.put("bg",this.bg)  ;

 }

 public void setFontColor(int fontColor) {
  this.fontColor = fontColor;
  hashMap.put("fontColor",this.fontColor)  ;

 }

 public void setFontName(String fontName) {
  this.fontName = fontName;
  hashMap.put("fontName",this.fontName)  ;
 }

 public void setScaleX(float scaleX) {
  this.scaleX = scaleX;
  hashMap.put("scaleX",this.scaleX)  ;

 }

 public void setScaleY(float scaleY) {
  this.scaleY = scaleY;
  hashMap.put("scaleY",this.scaleY)  ;

 }

 public void setSpeedLevel(int speedLevel) {
  this.speedLevel = speedLevel;
  hashMap.put("speedLevel",this.speedLevel)  ;

 }

 public void setBoarder(float boarder) {
  this.boarder = boarder;
  hashMap.put("boarder",this.boarder)  ;

 }

 public void setX(float x) {
  this.x = x;
  hashMap.put("x",this.x)  ;
 }

 public void setY(float y) {
  this.y = y;
  hashMap.put("y",this.y)  ;
 }

 public void setText(String text) {
  this.text = text;
  hashMap.put("text",this.text)  ;
 }

 public void setLed(int led) {
  this.led = led;
  hashMap.put("led",this.led)  ;
 }
}
