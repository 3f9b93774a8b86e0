/*
 * Empty interface; ScaleImageView holds one as its listener field.
 */
package com.ixlavik.intelligenceportal.view.city.hotl.util;

public interface ScaleCallback {
}
