/*
 * Fixed table from status codes to message text, filled once in the constructor; 2000 is the
 * waiting state and 1000 through 1004 cover the rest.
 */
package com.renrero.lib;

import java.util.HashMap;

final class ErrorCodeMap extends HashMap<Integer, String>
{
  ErrorCodeMap()
  {
    put(Integer.valueOf(2000), "waiting for response");
    put(Integer.valueOf(1000), "Received");
    put(Integer.valueOf(1001), "Null");
    put(Integer.valueOf(1002), "Invalid");
    put(Integer.valueOf(1003), "NetWorkFailed");
    put(Integer.valueOf(1004), "Recognize a  duplicate ");
  }
}
