/*
 * Handler that ignores the message's contents and code, and on every message asks its
 * AuthorityActivity to launch the login intent.
 */
package com.ixlavik.intelligenceportal;

import android.os.Handler;
import android.os.Message;

final class AuthorityHandler extends Handler
{
  final AuthorityActivity activity;

  AuthorityHandler(AuthorityActivity paramAuthorityActivity)
  {
    this.activity = paramAuthorityActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    this.activity.launchLoginIntent();
  }
}
