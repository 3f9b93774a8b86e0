/*
 * Serializable so it can travel in a Bundle from AgentFetchTask to ResultHandler. Name, count and
 * value come from the constructor, and name, timestamp and state can be changed afterwards.
 */
package com.renrero.lib;

import java.io.Serializable;

public final class RenreroAgent
  implements Serializable
{
  private String name;
  private int count;
  private String value;

  protected RenreroAgent()
  {
  }

  protected RenreroAgent(String paramString1, int paramInt, String paramString2)
  {
    this.name = paramString1;
    this.count = paramInt;
    this.value = paramString2;
    this.timestamp = 0L;
  }

  public final String getName()
  {
    return this.name;
  }

  protected final void setName(String paramString)
  {
    this.name = paramString;
  }

  public final int getCount()
  {
    return this.count;
  }

  public final String getValue()
  {
    return this.value;
  }

  /**
   * AgentFetchTask sets this to the time since the key was cached, and no getter here exposes it.
   */
  private long timestamp = 0;

  public final void setTimestamp(long paramLong)
  {
    this.timestamp = paramLong;
  }

  /**
   * Starts at 0 with either constructor.
   */
  private int state = 0;

  protected final int getState()
  {
    return this.state;
  }
  
  protected final void setState(int i)
  {
	  this.state = i;
  }
}
