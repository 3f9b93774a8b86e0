/*
 * Handler bound to an AgentManager that passes messages whose what is 0 to
 * AgentManager.handleResultMessage along with that owner; it ignores all other codes.
 */
package com.renrero.lib;

import android.os.Handler;
import android.os.Message;

final class CallbackHandler extends Handler
{
  private AgentManager owner;

  CallbackHandler(AgentManager paramAgentManager)
  {
    this.owner = paramAgentManager;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    switch (paramMessage.what)
    {
    case 0:
      AgentManager.handleResultMessage(this.owner, paramMessage);
      return;
    }
  }
}
