/*
 * Exposes the inherited login screen under this app's package without adding behavior.
 */
package com.ixlavik.intelligenceportal.activity.login;

import com.ixlavik.intelligenceportal_extends.EJTLoginActivity;

public class LoginActivity extends EJTLoginActivity {

}
