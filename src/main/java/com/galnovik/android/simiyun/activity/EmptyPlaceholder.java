/*
 * Declares an empty public class with no fields or methods.
 */
package com.galnovik.android.simiyun.activity;

public class EmptyPlaceholder {

}
