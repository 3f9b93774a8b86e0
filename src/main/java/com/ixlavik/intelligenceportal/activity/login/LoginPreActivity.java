/*
 * Exposes the inherited pre-login screen under this app's package without adding behavior.
 */
package com.ixlavik.intelligenceportal.activity.login;

import com.ixlavik.intelligenceportal_extends.EJTLoginPreActivity;

public class LoginPreActivity extends EJTLoginPreActivity {

}
