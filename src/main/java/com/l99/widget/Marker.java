package com.l99.widget;

/**
 * 水印
 * 
 * 
 */
public interface Marker {

}
