/*
 * Plays spoken text for a tapped voice button and tracks which button shows the playing state.
 * init stores the application context, builds the cache file path and initialises SpeechPlayer;
 * until it runs, getInstance returns null. While useVoiceManager is true, play and stop hand off
 * to SpeechPlayer. Otherwise play URL-encodes the text into TTS_URL_TEMPLATE and starts a
 * TtsDownloadTask, which shares playingUrl, mediaPlayer, handler and playingView with this class
 * and with PlayerMessageHandler through package-private fields. roundBitmap is a separate drawing
 * helper.
 */
package com.ixlavik.intelligenceportal.utils;

import com.ixlavik.intelligenceportal.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;

import com.ixlavik.intelligenceportal.IpApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class TtsPlayer
{
  /**
   * Token that play() replaces with the encoded text; the template below copies its value once,
   * when the class is initialized, so reassigning this later does not change the template.
   */
  public static String      PLACEHOLDER_TEXT  = "%content%";
  /**
   * The placeholder sits inside single quotes in the query string; init may replace everything up
   * to the first '/' after the host.
   */
  public static String      TTS_URL_TEMPLATE  = "http://203.0.113.10:9001/QianYuSrv/tts?vid=CN_Female1&text='"
                                                  + PLACEHOLDER_TEXT
                                                  + "'&format=10&volume=200&speed=100&pitch=105";
  /**
   * Set by init and read by TtsDownloadTask and PlayerMessageHandler for MediaPlayer.create,
   * string resources and toasts.
   */
  static Context            appContext;
  /**
   * A single cache file shared by every playback; each download deletes and rewrites it, so only
   * the most recent clip is kept.
   */
  static String             tempVoicePath     = "";

  private static TtsPlayer  instance;

  private String            sdCardPath        = "" + Environment.getExternalStorageDirectory();
  private AsyncTask<Object, Object, Boolean> downloadTask      = null;
  /**
   * Holds the raw text, not the URL, of the last successful download; TtsDownloadTask sets and
   * clears it.
   */
  String                    playingUrl        = null;
  MediaPlayer               mediaPlayer       = null;
  /**
   * The button whose background shows the play state; stop() resets its icon but leaves it set,
   * and only message 1 clears it.
   */
  ImageView                 playingView       = null;
  private String            currentText       = null;

  /**
   * A Handler built this way uses the Looper of the thread that constructs the player, so messages
   * posted from the download thread are handled on that thread.
   */
  Handler                   handler           = new Handler(new PlayerMessageHandler(this));

  private boolean           useVoiceManager   = true;
  private boolean           stopRequested     = false;

  /**
   * @return the currentText
   */
  public final String getCurrentText()
  {
    return this.currentText;
  }

  /**
   * @param currentText
   *          the currentText to set
   */
  public final void setCurrentText(String currentText)
  {
    this.currentText = currentText;
  }

  /**
   * Must be called before getInstance or play. The regex "^https?://[^/]+" matches the scheme plus
   * host and port up to the first '/', so only that prefix changes and the path and query stay.
   * replaceFirst treats '$' and '\' in the replacement as special characters.
   */
  public static void init(Context appContext)
  {
    TtsPlayer.instance = new TtsPlayer();
    TtsPlayer.appContext = appContext;
    // 语音合成服务器地址设置：系统属性 tts.server(如 http://127.0.0.1:9001)，未设置时为代码中的地址
    TTS_URL_TEMPLATE = TTS_URL_TEMPLATE.replaceFirst("^https?://[^/]+", System.getProperty("tts.server", "http://203.0.113.10:9001"));
    tempVoicePath = appContext.getCacheDir() + "/" + "tempVoice";
    SpeechPlayer.init(appContext);
  }

  public static TtsPlayer getInstance()
  {
    return TtsPlayer.instance;
  }

  /**
   * Tapping the button that is already showing while a download task exists stops everything
   * without restarting, which acts as a toggle. Any other tap moves the selection to the new
   * button, stops the previous playback and starts a new task.
   */
  public final void play(String text, ImageView playButton)
  {
    boolean allowToPlay = true;

    if(this.useVoiceManager)
    {
      SpeechPlayer.getInstance().play(text, playButton);
    }
    else
    {
      if(this.playingView != null)
      {
        this.playingView.setBackgroundResource(R.drawable.icon_voice_unselected);

        if(this.playingView.equals(playButton) && this.downloadTask != null)
        {
          allowToPlay = false;
        }
        else
        {
          this.playingView = playButton;
        }
      }
      else
      {
        this.playingView = playButton;
      }

      // Cancels the previous download and releases the previous player before a new one starts, so
      // two clips never share the cache file at once.
      if(this.mediaPlayer != null || this.downloadTask != null)
      {
        this.stop();
      }

      if(allowToPlay)
      {
        // Marks the new button as selected through the handler, so the icon changes when the
        // message is processed rather than immediately.
        this.handler.obtainMessage(0).sendToTarget();

        // 将字符串编码为URL格式
        String encodedText;
        try
        {
          // URLEncoder turns a space into '+' and non-ASCII characters into UTF-8 percent escapes;
          // for example "a b" becomes "a+b".
          encodedText = URLEncoder.encode(text, "UTF-8");
        }
        catch(UnsupportedEncodingException e)
        {
          // Every Java platform must support UTF-8, so this fallback to the raw text is not
          // expected to run.
          encodedText = text;
          e.printStackTrace();
        }

        // 用朗读文本替换URL模板里的占位
        String url = TtsPlayer.TTS_URL_TEMPLATE.replace(TtsPlayer.PLACEHOLDER_TEXT,
            encodedText);

        // The task receives the raw text as its cache key and the finished URL to download.
        this.downloadTask = new TtsDownloadTask(this, text, url);
        this.downloadTask.execute();
      }
    }

  }

  /**
   * cancel(true) interrupts the download thread, and the task's isCancelled checks then keep it
   * from starting playback or posting an error.
   */
  public final void stop()
  {
    if(this.useVoiceManager)
    {
      SpeechPlayer.getInstance().stop();
    }
    else
    {
      if(this.downloadTask != null)
      {
        this.downloadTask.cancel(true);
        this.downloadTask = null;
      }

      if(this.mediaPlayer != null)
      {
        this.mediaPlayer.stop();
        this.mediaPlayer.release();
        this.mediaPlayer = null;
      }

      if(this.playingView != null)
      {
        this.playingView.setBackgroundResource(R.drawable.icon_voice_unselected);
      }
    }
  }

  /**
   * Returns a copy with rounded corners on a light gray backing; null gives null. The source is
   * drawn through a rounded mask with SRC_IN, and then a full-size gray rounded rectangle is drawn
   * behind it with DST_OVER.
   */
  public static Bitmap roundBitmap(Bitmap source)
  {
    if(source == null)
    {
      return null;
    }

    // The radius is 5 density units, for example 10 px at density 2.0; the fallback of 12 below is
    // used only when the density is not positive.
    float radius = DensityUtil.getDensity(IpApplication.getInstance().getApplicationContext()) * 5.0f;

    Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
        Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(out);

    Paint paint = new Paint();
    // Two pixels narrower and shorter than the source, so the right and bottom two-pixel strips
    // stay transparent and the gray backing later shows through there.
    Rect rect = new Rect(0, 0, source.getWidth() - 2, source.getHeight() - 2);
    RectF rectF = new RectF(rect);

    if(radius <= 0)
    {
      radius = 12;
    }

    paint.setAntiAlias(true);
    // Clears the canvas to fully transparent, so that SRC_IN keeps source pixels only inside the
    // rounded rectangle.
    canvas.drawARGB(0, 0, 0, 0);
    // Only the opaque alpha of this fill matters, because SRC_IN takes its colors from the source
    // bitmap.
    paint.setColor(0xff424242);
    canvas.drawRoundRect(rectF, radius, radius, paint);

    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    // Source and destination rectangles are the same, so the image is cropped, not scaled.
    canvas.drawBitmap(source, rect, rect, paint);

    // border
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
    Rect rect1 = new Rect(0, 0, source.getWidth(), source.getHeight());
    RectF rectF1 = new RectF(rect1);
    paint.setColor(Color.rgb(218, 218, 218));
    canvas.drawRoundRect(rectF1, radius, radius, paint);

    return out;
  }
}
