/*
 * Handler callback for TtsPlayer that turns message codes into button state. Code 0 sets the
 * selected icon, 1 sets the unselected icon and forgets the button, and 2 sets the unselected icon
 * and shows the String in obj as a short toast.
 */
package com.ixlavik.intelligenceportal.utils;

import com.ixlavik.intelligenceportal.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class PlayerMessageHandler implements Handler.Callback
{
  final TtsPlayer owner;

  PlayerMessageHandler(TtsPlayer player)
  {
    this.owner = player;
  }

  public final boolean handleMessage(Message message)
  {
    switch(message.what)
    {
      case 0:
      {
        if(this.owner.playingView != null)
        {
          this.owner.playingView.setBackgroundResource(R.drawable.icon_voice_selected);
        }
        break;
      }
      case 1:
      {
        if(this.owner.playingView != null)
        {
          this.owner.playingView.setBackgroundResource(R.drawable.icon_voice_unselected);
          this.owner.playingView = null;
        }
        break;
      }
      case 2:
      {
        // Unlike case 1, playingView is kept here, so a later play() tap on the same button still
        // compares against it.
        String error = (String) message.obj;
        if(this.owner.playingView != null)
        {
          this.owner.playingView.setBackgroundResource(R.drawable.icon_voice_unselected);
        }

        Toast.makeText(TtsPlayer.appContext, error, Toast.LENGTH_SHORT)
            .show();

        break;
      }
      default:
      {
        break;
      }
    }

    // Returning false lets the Handler go on to run its own handleMessage after this callback.
    return false;
  }
}
