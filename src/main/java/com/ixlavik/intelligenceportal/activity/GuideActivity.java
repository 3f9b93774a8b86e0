/*
 * Declares a guide activity inheriting all behavior from EJTGuideActivity unchanged.
 */
package com.ixlavik.intelligenceportal.activity;

import com.ixlavik.intelligenceportal_extends.EJTGuideActivity;

public class GuideActivity extends EJTGuideActivity {

}
