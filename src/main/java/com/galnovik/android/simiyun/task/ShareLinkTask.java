/*
 * Creates a share link for the selected files and delivers it through the option the user picks.
 * createLinkPopup builds the popup and loading dialog and must run before showPopup or any click,
 * and setSelectedFiles must be called before a click. Each option click closes the popup, shows
 * loading and sends a CreateLinkBuilder request tagged with an action code. handleShareResult then
 * uses that code to send an SMS, copy to the clipboard, open the email screen or app chooser, open
 * the share activity, or show a QR code, and it closes the loading dialog.
 */
package com.galnovik.android.simiyun.task;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.e.api.LinkEntry;
import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.LinkEmailActivity;
import com.galnovik.android.simiyun.activity.ShareWeiboActivity;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.task2.CreateLinkBuilder;
import com.galnovik.android.simiyun.util.ClipboardHelper;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.MediaImageUtils;
import com.galnovik.android.simiyun.view.FileGridView;
import com.galnovik.android.simiyun.widget.BasePopupDialog;
import com.galnovik.android.simiyun.widget.LoadingDialog;

import java.io.File;
import java.util.List;

/**
 * link popup
 */
public final class ShareLinkTask extends ListPage implements View.OnClickListener {
  List<TransferTask> selectedFiles;
  View anchorView;
  BasePopupDialog popup;
  /**
   * Names and file ids from the last request, kept so the email action can pass them to
   * LinkEmailActivity.
   */
  String[] names;
  String[] types;
  LoadingDialog loading;


  public ShareLinkTask(Context context) {
    this.context = context;
    delegate = (FileGridView) context;
  }
  public final PopupWindow createLinkPopup() {
    this.popup = new BasePopupDialog(this.getContext(), R.layout.lw_popup_link);
    popup.init();
    // The popup's layout view serves both as the anchor for showAtLocation and as the root for
    // finding the option buttons.
    anchorView = popup.getLayoutView();
    anchorView.findViewById(R.id.share_sms).setOnClickListener(this);
    anchorView.findViewById(R.id.share_copy_url).setOnClickListener(this);
    anchorView.findViewById(R.id.share_email).setOnClickListener(this);
    anchorView.findViewById(R.id.share_other).setOnClickListener(this);
    anchorView.findViewById(R.id.share_sinaweibo).setOnClickListener(this);
    anchorView.findViewById(R.id.share_tengxunweibo).setOnClickListener(this);
    anchorView.findViewById(R.id.qrcode).setOnClickListener(this);
    loading = new LoadingDialog(context);
    return popup;
  }
  
  public final void showPopup() {
    popup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
  }

  @Override
  public final void onClick(View v) {
    popup.close();
    loading.display();
    int action = v.getId();
    // Loading is closed again when the login/network check blocks the request; otherwise it stays
    // up until handleShareResult closes it.
    if (DeviceFileUtils.checkLoginAndNetwork(context)) {
      loading.close();
      return;
    }
    // Each option maps to an action code sent in the request's "action" argument and matched in
    // handleShareResult: 32 SMS, 33 copy, 34 email, 35 other apps, 36 and 37 share activity, 51 QR
    // code.
    if (action == R.id.share_sms) {
      // 短信分享
      sendLinkRequest(Integer.valueOf(32));
    } else if (action == R.id.share_copy_url) {
      // 複製连接
      sendLinkRequest(Integer.valueOf(33));
    } else if (action == R.id.share_email) {
      // Mail分享
      sendLinkRequest(Integer.valueOf(34));
    } else if (action == R.id.share_other) {
      // 其他方式分享
      sendLinkRequest(Integer.valueOf(35));
    } else if (action == R.id.share_sinaweibo) {
      // 新浪微博
      sendLinkRequest(Integer.valueOf(36));
    } else if (action == R.id.share_tengxunweibo) {
      // 腾讯微博
      sendLinkRequest(Integer.valueOf(37));
    } else if (action == R.id.qrcode) {
      sendLinkRequest(Integer.valueOf(51));
    }
  }

  private void sendLinkRequest(Integer action) {
    String[] nms = new String[selectedFiles.size()];
    String[] tps = new String[selectedFiles.size()];
    String parent = "/";
    // Only the last file's parent directory is kept as the request path; an empty list keeps "/"
    // and sends empty arrays, and ids are sent as strings, e.g. 0 becomes "0".
    for (int index = 0; index < selectedFiles.size(); index++) {
      File file = new File(selectedFiles.get(index).getLocalPath());
      nms[index] = file.getName();
      tps[index] = String.valueOf(selectedFiles.get(index).getFileId());
      parent = file.getParent();
    }
    this.names = nms;
    this.types = tps;
    args = new Bundle();
    args.putSerializable("path", parent);
    args.putSerializable("names", nms);
    args.putInt("action", action);
    // The CreateLinkBuilder request is created once and reloaded with new arguments for later
    // shares.
    if (task == null) {
      task = new CreateLinkBuilder(args, (TransferCallback) this.context);
    } else {
      ((CreateLinkBuilder) task).loadArgs(args);
    }
    getAppContext().execute(task);
  }
  
  public final void handleShareResult(int action, boolean result, Object object, ApiException error) {
    if (result) {
      LinkEntry linkInfo = (LinkEntry) object;
      if (action == 32) {
        Uri smsToUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        StringBuilder urlPassword = new StringBuilder(linkInfo.url);
        // A non-empty password is appended after the URL as ",提取码:" plus the password; a null or
        // empty one leaves just the URL.
        if (linkInfo.password != null && !"".equals(linkInfo.password)) {
          urlPassword.append(",提取码:").append(linkInfo.password);
        }
        // The message fills the lw_link_content format with the app name and the URL text.
        sendIntent
            .putExtra(
                "sms_body",
                String.format(
                    this.context.getResources().getString(R.string.lw_link_content),
                    this.context.getResources().getString(R.string.app_name), urlPassword));
        this.getContext().startActivity(sendIntent);
      } else if (action == 33) {
        new ClipboardHelper();
        StringBuilder urlPassword = new StringBuilder(linkInfo.url);
        if (linkInfo.password != null && !"".equals(linkInfo.password)) {
          urlPassword.append(",提取码:").append(linkInfo.password);
        }
        Context ctx = this.context;
        String text = urlPassword.toString();
        // Below API level 11 the older android.text.ClipboardManager setText is used; newer levels
        // set plain-text ClipData with an empty label.
        if (Build.VERSION.SDK_INT < 11) {
          ((ClipboardManager) ctx.getSystemService("clipboard")).setText(text);
        } else {
          ((android.content.ClipboardManager) ctx.getSystemService("clipboard"))
              .setPrimaryClip(ClipData.newPlainText("", text));
        }
        DeviceFileUtils.showToast(this.context,
            this.context.getResources().getString(R.string.share_copy_url_success));
      } else if (action == 34) {
        // The email screen gets the URL, the names and ids saved by the last sendLinkRequest, and
        // the password only when one exists.
        Intent intent = new Intent(context, LinkEmailActivity.class);
        intent.putExtra("url", linkInfo.url);
        intent.putExtra("names", this.names);
        intent.putExtra("types", this.types);
        // 有密码则加入intent
        if (linkInfo.password != null && !"".equals(linkInfo.password)) {
          intent.putExtra("password", linkInfo.password);
        }
        ((Activity) context).startActivity(intent);
      } else if (action == 35) {
        StringBuilder urlPassword = new StringBuilder(linkInfo.url);
        if (linkInfo.password != null && !"".equals(linkInfo.password)) {
          urlPassword.append(",提取码:").append(linkInfo.password);
        }
        String content =
            String.format(
                this.context.getResources().getString(R.string.lw_link_content),
                this.context.getResources().getString(R.string.app_name), urlPassword);
        // 分享连接
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The chooser result comes back with request code 2007; loading is closed here and again
        // at the end of the method.
        intent.putExtra("android.ebox.point.send", true);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        intent.putExtra(Intent.EXTRA_TEXT, content); // 分享的内容
        ((Activity) context).startActivityForResult(
            Intent.createChooser(intent, ((Activity) context).getTitle()), 2007);
        loading.close();
      } else if (action == 36) {
        // Codes 36, 37 and 38 all go to shareToWeibo, which turns the code into a display name.
        shareToWeibo(linkInfo, action);
      } else if (action == 37) {
        shareToWeibo(linkInfo, action);
      } else if (action == 38) {
        shareToWeibo(linkInfo, action);
      } else if (action == 51) {
        StringBuilder urlPassword = new StringBuilder(linkInfo.url);
        if (linkInfo.password != null && !"".equals(linkInfo.password)) {
          // The QR text puts the extraction code on a new line with a full-width colon, unlike the
          // comma form used elsewhere, and the image is 512 by 512.
          urlPassword.append("\n提取码：").append(linkInfo.password);
        }
        Bitmap qrCodeBt =
            MediaImageUtils.createQrCode(urlPassword.toString(), Integer.valueOf(512),
                Integer.valueOf(512));
        BasePopupDialog dialog = new BasePopupDialog(this.context, R.layout.lw_link_qrcode);
        ((ImageView) dialog.getContentView().findViewById(R.id.qrcode)).setImageBitmap(qrCodeBt);
        dialog.init();
        dialog.show();
      }
    } else {
      // A failed request goes to handleError, and the loading dialog is closed below in both
      // cases.
      this.handleError(error);
    }
    loading.close();
  }

  public final void setSelectedFiles(List<TransferTask> selectedFile) {
    this.selectedFiles = selectedFile;
  }

  private void shareToWeibo(LinkEntry linkInfo, Integer action) {
    // The share activity receives the URL, the action code, the formatted message with any
    // extraction code, and a display name that is null for codes other than 36, 37 and 38.
    Intent it = new Intent(context, ShareWeiboActivity.class);
    it.putExtra("shareUrl", linkInfo.url);
    it.putExtra("shareType", action);

    StringBuilder urlPassword = new StringBuilder(linkInfo.url);
    if (linkInfo.password != null && !"".equals(linkInfo.password)) {
      urlPassword.append(",提取码:").append(linkInfo.password);
    }
    it.putExtra("content",
        String.format(context.getResources().getString(R.string.lw_link_content),
            context.getResources().getString(R.string.app_name), urlPassword));

    String name = null;
    if (action.intValue() == 36) {
      name = "新浪微博";
    } else if (action.intValue() == 37) {
      name = "腾讯微博";
    } else if (action.intValue() == 38) {
      name = "微信";
    }
    it.putExtra("name", name);
    context.startActivity(it);
  }
}
