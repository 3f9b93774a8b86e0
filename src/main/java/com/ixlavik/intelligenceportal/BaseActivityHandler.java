/*
 * Routes network response messages to BaseActivity.onPostHandle, using the message's what code to
 * pick how msg.obj becomes a header and body. Codes in the first and third groups expect obj to
 * already be a TypedParseResponse, while the second group and the default branch build one with
 * BaseParseResponse.parseResponse. The second and third groups also pass the header's retMessage
 * through the five-argument onPostHandle; the first group and the default branch use the
 * four-argument form. In each branch a retStatus of 0 is reported as success with status 0, and
 * any other status is passed on as a failure.
 */
package com.ixlavik.intelligenceportal;

import android.os.Handler;
import android.os.Message;

import com.ixlavik.intelligenceportal.model.BaseParseResponse;
import com.ixlavik.intelligenceportal.model.ParseResponse;
import com.ixlavik.intelligenceportal.model.TypedParseResponse;
import com.ixlavik.intelligenceportal.utils.CrashLogger;
import com.ixlavik.intelligenceportal.utils.LogUtil;

final class BaseActivityHandler extends Handler
{
  /**
   * Activity that every parsed result is delivered to; set once by the constructor.
   */
  final BaseActivity activity;

  BaseActivityHandler(BaseActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
  }

  /**
   * When an exception escapes the branches, for example a failed cast in the first group, the
   * outer catch records it and the activity gets no onPostHandle call for that message.
   */
  @Override
  public final void handleMessage(Message paramMessage)
  {
    try
    {
      // The labels only choose among four parsing branches. A what code that matches no label goes
      // to the default branch.
      switch (paramMessage.what)
      {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 7:
      case 9:
      case 10:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 18:
      case 20:
      case 21:
      case 22:
      case 23:
      case 24:
      case 25:
      case 32:
      case 33:
      case 49:
      case 66:
      case 103:
      case 106:
      case 107:
      case 108:
      case 109:
      case 110:
      case 111:
      case 118:
      case 119:
      case 122:
      case 123:
      case 124:
      case 125:
      case 127:
      case 128:
      case 129:
      case 130:
      case 135:
      case 136:
      case 137:
      case 138:
      case 139:
      case 140:
      case 141:
      case 144:
      case 145:
      case 146:
      case 151:
      case 152:
      case 153:
      case 156:
      case 220:
      case 275:
      case 276:
      case 277:
      case 278:
      case 279:
      case 280:
      case 288:
      case 289:
      case 290:
      case 294:
      case 295:
      case 305:
      case 306:
      case 509:
      case 513:
      case 800:
      case 1024:
      case 2048:
      case 4097:
      case 4098:
      case 4099:
      case 4100:
      case 4101:
      case 4102:
      case 4103:
      case 4104:
      case 4105:
      case 4112:
      case 4113:
      case 4114:
      case 4131:
      case 4352:
      case 4353:
      case 8000:
      case 1000000:
      case 1000001:
      case 1000002:
      case 1000003:
      case 1000008:
        // This group expects obj to already be a TypedParseResponse; retStatus 0 means success. A null
        // obj reports failure with status -1. There is no inner catch, so a bad cast lands in the
        // outer catch and onPostHandle is never called.
        if (paramMessage.obj != null)
        {
          // getUserId_2 reads SharedPreferences on every call, so each debug line here also costs
          // one preference read.
          LogUtil.debug("requestType-BaseActivity", new StringBuilder(String.valueOf(String.valueOf(paramMessage.what))).append("  ").append(IpApplication.getInstance().getUserId_2()).toString());
          TypedParseResponse localTypedParseResponse = (TypedParseResponse)paramMessage.obj;
          // Example: retStatus 0 leads to onPostHandle(what, body, true, 0), and retStatus 5 leads
          // to onPostHandle(what, body, false, 5).
          int retStatus = localTypedParseResponse.getHeader().getRetStatus();
          if (retStatus == 0)
          {
            this.activity.onPostHandle(paramMessage.what, localTypedParseResponse.getBody(), true, 0);
            break;
          }
          this.activity.onPostHandle(paramMessage.what, localTypedParseResponse.getBody(), false, retStatus);
          break;
        }
        this.activity.onPostHandle(paramMessage.what, "", false, -1);
        break;
      case 105:
      case 112:
      case 272:
      case 274:
      case 291:
      case 292:
      case 297:
      case 500:
      case 501:
      case 502:
      case 503:
      case 504:
      case 505:
      case 506:
      case 2610:
      case 2611:
      case 2615:
      case 2617:
      case 2618:
      case 2619:
      case 2620:
      case 2621:
      case 2623:
      case 2702:
      case 7775:
      case 88888:
      {
        // Here obj is raw data that parseResponse turns into a header and body; the header's
        // retMessage is forwarded as well.
        BaseParseResponse localBaseParseResponse = new BaseParseResponse();
        try
        {
          LogUtil.debug("sdfsf", "mHandler msg.obj=" + paramMessage.obj);
          LogUtil.debug("requestType-BaseActivity", new StringBuilder(String.valueOf(String.valueOf(paramMessage.what))).append("  ").append(IpApplication.getInstance().getUserId_2()).toString());
          // A parse error or a null header throws inside this inner try, so the catch below still
          // sends a failure callback instead of leaving it to the outer catch.
          ParseResponse localParseResponse = localBaseParseResponse.parseResponse(paramMessage.obj);
          int retStatus = localParseResponse.getHeader().getRetStatus();
          String retMessage = localParseResponse.getHeader().getRetMessage();
          if (retStatus == 0)
          {
            // The five-argument onPostHandle carries retMessage alongside the status for both
            // success and failure.
            this.activity.onPostHandle(paramMessage.what, localParseResponse.getBody(), true, 0, retMessage);
            break;
          }
          this.activity.onPostHandle(paramMessage.what, localParseResponse.getBody(), false, retStatus, retMessage);
          break;
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
          // Only this branch also writes an error log naming the request code; the third and
          // default branches just print the stack trace.
          CrashLogger.writeErrorLog(localException, BaseActivity.class, "parse erro in activity request:" + paramMessage.what);
          // Failure callback: empty body, status -1 and empty retMessage.
          this.activity.onPostHandle(paramMessage.what, "", false, -1, "");
          break;
        }
      }
      case 133:
      case 134:
      case 1500:
      case 1501:
      case 1502:
      case 1503:
      case 1504:
      case 2600:
      case 2601:
      case 2602:
      case 2603:
      case 2604:
      case 2605:
      case 2606:
      case 2607:
      case 2608:
      case 2612:
      case 2613:
      case 2622:
      case 2624:
      case 2625:
      case 2626:
      case 2627:
      case 2628:
      case 2629:
      case 2630:
      case 2703:
      case 7777:
      case 7778:
      case 7779:
      case 100001:
      case 100002:
        new BaseParseResponse();
        try
        {
          LogUtil.debug("sdfsf", "mHandler msg.obj=" + paramMessage.obj);
          LogUtil.debug("requestType-BaseActivity", new StringBuilder(String.valueOf(String.valueOf(paramMessage.what))).append("  ").append(IpApplication.getInstance().getUserId_2()).toString());
          // This group casts like the first one but inside its own try. A null obj or a wrong type
          // therefore ends in a -1 failure callback with an empty retMessage, not in the outer
          // catch.
          TypedParseResponse localTypedParseResponse = (TypedParseResponse)paramMessage.obj;
          int retStatus = localTypedParseResponse.getHeader().getRetStatus();
          String retMessage = localTypedParseResponse.getHeader().getRetMessage();
          if (retStatus == 0)
          {
            this.activity.onPostHandle(paramMessage.what, localTypedParseResponse.getBody(), true, 0, retMessage);
            break;
          }
          this.activity.onPostHandle(paramMessage.what, localTypedParseResponse.getBody(), false, retStatus, retMessage);
          break;
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
          this.activity.onPostHandle(paramMessage.what, "", false, -1, "");
          break;
        }
      default:
      {
        BaseParseResponse localBaseParseResponse = new BaseParseResponse();
        try
        {
          LogUtil.debug("sdfsf", "mHandler msg.obj=" + paramMessage.obj);
          LogUtil.debug("requestType-BaseActivity", new StringBuilder(String.valueOf(String.valueOf(paramMessage.what))).append("  ").append(IpApplication.getInstance().getUserId_2()).toString());
          // Parsed like the second group, but retMessage is not read and the four-argument
          // onPostHandle is used.
          ParseResponse localParseResponse = localBaseParseResponse.parseResponse(paramMessage.obj);
          int retStatus = localParseResponse.getHeader().getRetStatus();
          if (retStatus == 0)
          {
            this.activity.onPostHandle(paramMessage.what, localParseResponse.getBody(), true, 0);
            break;
          }
          this.activity.onPostHandle(paramMessage.what, localParseResponse.getBody(), false, retStatus);
          break;
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
          this.activity.onPostHandle(paramMessage.what, "", false, -1);
          break;
        }
      }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      // The crash record includes obj's string form; no onPostHandle follows from here.
      CrashLogger.recordCrash(localException, IpApplication.getInstance(), "BaseActivity Parse OBJ:" + paramMessage.obj);
    }
  }
}
