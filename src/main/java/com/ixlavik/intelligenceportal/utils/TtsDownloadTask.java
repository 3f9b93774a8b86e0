/*
 * Background task that gets speech audio for one text and plays it through the owning TtsPlayer's
 * MediaPlayer. If the owner's playingUrl is the very same String object as the text, it replays
 * the cached file at tempVoicePath. Otherwise it downloads the URL with an HTTP GET into that file
 * and plays it. It writes the owner's playingUrl and mediaPlayer directly, and it reports through
 * the owner's handler: the completion listeners send message 1 when playback ends, and a failure
 * sends message 2 with an error string. Cancellation through TtsPlayer.stop suppresses both
 * playback and the error message.
 */
package com.ixlavik.intelligenceportal.utils;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;

import com.ixlavik.intelligenceportal.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class TtsDownloadTask extends AsyncTask
{
  final TtsPlayer owner;
  private final String   text;
  private final String   url;

  /**
   * text is stored as the cache key and url is what gets fetched; the two differ because url
   * carries the URL-encoded text.
   */
  TtsDownloadTask(TtsPlayer player, String ttsText, String ttsUrl)
  {
    super();
    this.owner = player;
    this.text = ttsText;
    this.url = ttsUrl;
  }

  @Override
  protected final Object doInBackground(Object params[])
  {
    // Runs on the AsyncTask worker thread; cancel(true) in TtsPlayer.stop interrupts it, and the
    // isCancelled checks below decide what still happens afterwards.
    return Boolean.valueOf(fetchAndPlay());
  }

  @Override
  protected final void onPostExecute(Object result)
  {
  }

  private Boolean fetchAndPlay()
  {
    boolean successful = true;

    // This compares references, not string contents: the replay path is taken only when playingUrl
    // holds this exact String instance, which the download path stores after a success.
    if(this.owner.playingUrl == this.text)
    {
      File file = new File(TtsPlayer.tempVoicePath);
      if(file.exists())
      {
      }
      Uri uri = Uri.fromFile(file);

      // MediaPlayer.create returns null when the file cannot be prepared; in that case nothing
      // plays and no message is sent, so the button keeps its selected icon.
      this.owner.mediaPlayer = MediaPlayer.create(TtsPlayer.appContext, uri);

      if(this.owner.mediaPlayer != null)
      {
        this.owner.mediaPlayer.setOnCompletionListener(new CachedCompletionListener(this));
        this.owner.mediaPlayer.start();
      }
    }
    else
    {
      // Cleared before the cache file is deleted and rewritten, so that an interrupted or failed
      // download cannot leave a match that would replay a partial file.
      this.owner.playingUrl = null;

      HttpGet getRequest = new HttpGet(this.url);
      HttpResponse response = null;
      HttpClient client = new DefaultHttpClient();
      FileOutputStream fos = null;
      InputStream is = null;
      try
      {
        response = client.execute(getRequest);

        File file = new File(TtsPlayer.tempVoicePath);
        if(file.exists())
        {
          file.delete();
        }
        // The file is recreated even when the response is not 200; in that case it stays empty and
        // successful is set to false.
        file.createNewFile();
        fos = new FileOutputStream(file);

        if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
        {
          is = response.getEntity().getContent();

          byte[] buffer = new byte[2048];
          int bytesRead = 0;
          // Copies the body in 2048-byte chunks until read returns -1 at the end of the stream.
          while((bytesRead = is.read(buffer)) != -1)
          {
            fos.write(buffer, 0, bytesRead);
          }
        }
        else
        {
          successful = false;
        }
      }
      catch(ClientProtocolException e)
      {
        // ClientProtocolException is a subclass of IOException, so it has to be caught before the
        // broader catch; both mark the attempt as failed.
        e.printStackTrace();
        successful = false;
      }
      catch(IOException e)
      {
        e.printStackTrace();
        successful = false;
      }
      finally
      {
        // The output stream is flushed and closed before playback reads the same file further
        // down.
        if(fos != null)
        {
          try
          {
            fos.flush();
            fos.close();
          }
          catch(IOException e)
          {
            e.printStackTrace();
          }
        }

        if(is != null)
        {
          try
          {
            is.close();
          }
          catch(IOException e)
          {
            e.printStackTrace();
          }
        }
      }

      // A cancelled task neither plays nor posts an error, because stop() has already reset the
      // button and released the player.
      if(successful && !this.isCancelled())
      {
        // Records the raw text as the cache key, so the next play of the same String instance
        // skips the download.
        this.owner.playingUrl = this.text;

        File file = new File(TtsPlayer.tempVoicePath);
        if(file.exists())
        {
        }
        Uri uri = Uri.fromFile(file);

        this.owner.mediaPlayer = MediaPlayer.create(TtsPlayer.appContext, uri);

        if(this.owner.mediaPlayer != null)
        {
          this.owner.mediaPlayer.setOnCompletionListener(new DownloadCompletionListener(this));
          this.owner.mediaPlayer.start();
        }

      }
      else
      {
        this.owner.playingUrl = null;
        if(!this.isCancelled())
        {
          // Message 2 carries the localized error text, which PlayerMessageHandler shows as a
          // toast after unselecting the button.
          this.owner.handler.obtainMessage(2,
              TtsPlayer.appContext.getResources().getString(R.string.voice_playerror))
              .sendToTarget();
        }
      }
    }

    return Boolean.valueOf(successful);
  }
}
