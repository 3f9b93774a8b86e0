/*
 * Reports the number of selected images after each change made by ItemClickListener.
 */
package com.ixlavik.intelligenceportal.utils.album;

public interface SelectionListener {

    void onListen(int count);
}
