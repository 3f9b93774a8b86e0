/*
 * Waits 500 ms, ignoring interruption, then ends the whole process with System.exit(0); the
 * constructor argument is not used.
 */
package com.norvitia.ejt.base;

class FinishThread extends Thread
{
  FinishThread(FinishReceiver finishReceiver)
  {
  }

  public void run()
  {
    try
    {
      sleep(500L);
    }
    catch (InterruptedException interruptedException)
    {
    }
    System.exit(0);
  }
}
