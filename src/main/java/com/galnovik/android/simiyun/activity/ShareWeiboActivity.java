/*
 * Screen where the user edits text and shares it to Sina Weibo or Tencent Weibo through ShareSDK.
 * onCreate starts the SDK, reads the intent extras "shareUrl", "content" and "name", and fills the
 * edit box and both titles from them. Tapping send builds share parameters from the edit box,
 * picks the platform from the "shareType" extra, sends, and disables the button. The share result
 * goes to a SharePlatformListener. The handler set in initContent is a ShareToastHandler. The SDK
 * started in onCreate is stopped in onDestroy.
 */
package com.galnovik.android.simiyun.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.base.BaseHttpActivity;
import com.galnovik.android.simiyun.widget.HeadBar;

import java.util.Timer;

/**
 * 微博分享界面
 * 
 */
public class ShareWeiboActivity extends BaseHttpActivity implements OnClickListener
{
    String shareUrl;
    
    String shareTitle;
    
    String shareContent;
    
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.lw_share_weibo);
        
        ShareSDK.initSDK(this);
        
        // 获取传递过来的shareUrl值
        shareUrl = this.getIntent().getStringExtra("shareUrl");
        
        EditText editText = (EditText)this.findViewById(R.id.content);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // After 998 ms, a Timer thread runs ShowKeyboardTask with this activity and the edit box
        // that has just requested focus.
        new Timer().schedule(new ShowKeyboardTask(this, editText), 998);
        
        shareContent = this.getIntent().getStringExtra("content");
        // 设置分享内容
        editText.setText(shareContent);
        
        // 设置分享到微博的操作标题
        shareTitle = "分享到" + this.getIntent().getStringExtra("name");
        ((TextView)this.findViewById(R.id.share_to_weibo)).setText(shareTitle);
        
        // 设置分享到微博的页面标题
        String centerTitle = this.getIntent().getStringExtra("name") + "分享";
        ((HeadBar)findViewById(R.id.lw_headbar)).getCenterTextView().setText(centerTitle);
        this.findViewById(R.id.send_share).setOnClickListener(this);
    }
    
    @Override
    public void onDestroy()
    {
        // Stops the SDK before the base teardown, pairing with initSDK in onCreate.
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }
    
    @SuppressLint("HandlerLeak")
    @Override
    public final void initContent()
    {
        // Fills the handler field inherited from BaseHttpActivity with a ShareToastHandler bound
        // to this activity.
        handler = new ShareToastHandler(this);
    }
    
    @Override
    public void onClick(final View v)
    {
        switch (v.getId())
        {
            case R.id.send_share:
                ShareParams shareParams;
                
                // Only the text field is set, read from the edit box at click time rather than
                // from shareContent. The same SinaWeibo.ShareParams object is passed to whichever
                // platform is chosen below.
                shareParams = new SinaWeibo.ShareParams();
                shareParams.text =
                    ((EditText)this.findViewById(R.id.content)).getText().toString();
                
                String platformStr = SinaWeibo.NAME;
                // When the extra is missing, it defaults to 0x24. 0x24 selects SinaWeibo and 0x25
                // selects TencentWeibo. Any other value keeps the SinaWeibo default set just
                // above.
                Integer types = this.getIntent().getIntExtra("shareType", 0x24);
                if (types == 0x24)
                {
                    platformStr = SinaWeibo.NAME;
                }
                else if (types == 0x25)
                {
                    platformStr = TencentWeibo.NAME;
                }
                Platform venemo = ShareSDK.getPlatform(this, platformStr);
                // Completion, error or cancel callbacks for this share go to a
                // SharePlatformListener holding this activity.
                venemo.setPlatformActionListener(new SharePlatformListener(this));
                venemo.share(shareParams);
                // The send view becomes unclickable once a share is issued, so repeated taps
                // cannot send again; nothing in this class re-enables it.
                v.setClickable(false);
            default:
                break;
        }
    }
    
}
