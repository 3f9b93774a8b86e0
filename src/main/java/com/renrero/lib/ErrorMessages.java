/*
 * Looks up a code in one shared ErrorCodeMap, returning an empty string for any code not in it.
 */
package com.renrero.lib;

import java.util.HashMap;

public final class ErrorMessages
{
  private static final HashMap<Integer, String> messages = new ErrorCodeMap();

  protected static String getMessage(int paramInt)
  {
    if (messages.containsKey(Integer.valueOf(paramInt))) {
      return messages.get(Integer.valueOf(paramInt));
    }
    return "";
  }
}
