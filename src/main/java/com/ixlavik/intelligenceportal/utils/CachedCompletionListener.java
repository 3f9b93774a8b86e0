/*
 * Completion callback used when a cached clip is replayed: unless its task was cancelled, it posts
 * message 1 to the owner's handler so the button gets reset.
 */
package com.ixlavik.intelligenceportal.utils;

import android.media.MediaPlayer;

final class CachedCompletionListener implements MediaPlayer.OnCompletionListener
{
  final TtsDownloadTask task;

  CachedCompletionListener(TtsDownloadTask downloadTask)
  {
    this.task = downloadTask;
  }

  @Override
  public final void onCompletion(MediaPlayer mediaPlayer)
  {
    if(!this.task.isCancelled())
    {
      this.task.owner.handler.obtainMessage(1)
          .sendToTarget();
    }
  }
}
