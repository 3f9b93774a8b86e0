/*
 * Receives a finished password string; PasswordSetupListener implements it for pattern setup.
 */
package com.ixlavik.intelligenceportal.utils.gird;

public abstract interface PasswordInputCallback
{
    public void onPasswordInput(String password);
}
