/*
 * Unpacks the agent and its key from each message's Bundle and passes both to
 * AgentManager.onAgentResult, whatever the message's what value.
 */
package com.renrero.lib;

import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler
{
  private AgentManager owner;

  ResultHandler(AgentManager paramAgentManager)
  {
    this.owner = paramAgentManager;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    // Expects the keys "renrero_agent" and "lastCacheValue" that AgentFetchTask puts in the
    // Bundle.
    RenreroAgent localRenreroAgent = (RenreroAgent)paramMessage.getData().getSerializable("renrero_agent");
	// Null when the Bundle holds no such key.
	String lastCacheValue = paramMessage.getData().getString("lastCacheValue");
    AgentManager.onAgentResult(localRenreroAgent,lastCacheValue);
  }
}
