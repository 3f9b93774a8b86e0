/*
 * Completion callback used after freshly downloaded audio plays: unless its task was cancelled, it
 * posts message 1 so the player's handler resets the button.
 */
package com.ixlavik.intelligenceportal.utils;

import android.media.MediaPlayer;

final class DownloadCompletionListener implements MediaPlayer.OnCompletionListener
{
  final TtsDownloadTask task;

  DownloadCompletionListener(TtsDownloadTask downloadTask)
  {
    this.task = downloadTask;
  }

  public final void onCompletion(MediaPlayer mediaPlayer)
  {
    if(!this.task.isCancelled())
    {
      this.task.owner.handler.obtainMessage(1)
          .sendToTarget();
    }
  }
}
