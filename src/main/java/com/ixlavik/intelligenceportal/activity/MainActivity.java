/*
 * Declares the main activity, inheriting all behavior from EJTMainActivity without additions.
 */
package com.ixlavik.intelligenceportal.activity;

import com.ixlavik.intelligenceportal_extends.EJTMainActivity;

public class MainActivity extends EJTMainActivity {
}
