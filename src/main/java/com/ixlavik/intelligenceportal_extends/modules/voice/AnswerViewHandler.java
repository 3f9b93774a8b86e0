/*
 * Builds the voice assistant's conversation on PronunciationActivity. Each message code inflates
 * or reuses a layout, wires its click listeners and starts speech playback where the row speaks.
 * It then appends the row to mLayoutAsk and posts a scroll runnable to mScrollView, so scrolling
 * follows layout. Several codes keep their view or adapter on the activity, such as answerLayout,
 * scheduleLayout, webLayout and vadapter, so later messages and listeners can reach it. Code 101
 * relies on the adapter that code 4 creates.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter.home.TrafficListAdapter;
import com.ixlavik.intelligenceportal.components.VoiceTrafficListView;
import com.ixlavik.intelligenceportal.model.VoiceTrafficeImage;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.BitmapStore;
import com.ixlavik.intelligenceportal.utils.TtsPlayer;
import com.ixlavik.intelligenceportal.utils.LogUtil;

import java.util.List;

/**
 * Handler that turns each message code into a new view appended to the conversation list in
 * mLayoutAsk, then scrolls to the bottom.
 */
class  AnswerViewHandler extends Handler {

	final PronunciationActivity activity;

	/**
	 * Built with Handler's no-argument constructor, so messages run on the looper of the creating
	 * thread. That thread must be the UI thread, because every case touches views.
	 */
	AnswerViewHandler(final PronunciationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		// Only codes 2 and 3 assign this, each from msg.obj.
		final String[] content;

		// msg.obj must match the type each case casts it to, or the cast throws
		// ClassCastException.
		switch (msg.what) {
			// Code 1 shows the asked text, a String in msg.obj, in a fragment_pronunciation_left
			// row.
			case 1:
				final View view = LayoutInflater.from(this.activity.mActivity)
						.inflate(R.layout.fragment_pronunciation_left, null);
				final TextView layoutPronunciationContent = (TextView) view
						.findViewById(R.id.txtPronunciationContent);
				view.findViewById(R.id.ImgToGout);
				// The asked text is kept on the activity and on the view tag so the click listener
				// can reach it.
				this.activity.voiceString = (String) msg.obj;
				view.setTag(this.activity.voiceString);
				layoutPronunciationContent
						.setText(this.activity.voiceString);
				this.activity.mLayoutAsk.addView(view);
				this.activity.mLayoutAsk.requestFocus();
				// Each code 1 row gets its own CorrectErrorClickListener, which holds this
				// handler.
				view.setOnClickListener(new CorrectErrorClickListener(this));
				// Scrolling is posted so it runs after the new view has been laid out; an
				// immediate scroll would stop short of it.
				this.activity.mScrollView.post(new ScrollToAskedTextRunnable(this));
				break;
			// Code 2 shows an answer with search, replay and optional more buttons, and speaks it
			// at once.
			case 2:
				this.activity.answerLayout = (LinearLayout) LayoutInflater
						.from(this.activity.mActivity).inflate(
								R.layout.fragment_pronunciation_answer, null);
				final TextView pronuncation_response = (TextView) this.activity.answerLayout
						.findViewById(R.id.pronuncation_response);
				final LinearLayout voice_layout = (LinearLayout) this.activity.answerLayout
						.findViewById(R.id.voice_layout);
				final LinearLayout replay_layout = (LinearLayout) this.activity.answerLayout
						.findViewById(R.id.replay_layout);
				final LinearLayout more_layout = (LinearLayout) this.activity.answerLayout
						.findViewById(R.id.more_layout);
				final ImageView vol_img = (ImageView) this.activity.answerLayout
						.findViewById(R.id.vol_img);
				// msg.obj must hold at least two strings: the spoken answer first, the raw result
				// second.
				content = (String[]) msg.obj;
				final String answer = content[0];
				final String originalResult = content[1];
				voice_layout.setOnClickListener(new AnswerSearchClickListener(this, originalResult));
				replay_layout.setOnClickListener(new ReplayAnswerClickListener(this, answer, vol_img));
				// Playback starts before the row is added to the layout, and vol_img is passed to
				// TtsPlayer along with the text.
				TtsPlayer.getInstance().play(answer, vol_img);
				// Answers over 100 characters show only the first 100 plus "...", e.g. 150
				// characters become 103, and the "more" button gets the full text.
				if (answer.length() > 100) {
					final String subAnswer = answer.substring(0, 100);
					final String shortAnswer = subAnswer + "...";
					// 显示“+” 更多结果按钮
					more_layout.setVisibility(View.VISIBLE);
					more_layout.setOnClickListener(new ShowFullAnswerClickListener(this, answer));
					pronuncation_response.setText(shortAnswer);
				} else {
					pronuncation_response.setText(answer);
				}

				// answerLayout is overwritten by each code 2 or 3, so afterwards it refers only to
				// the newest answer.
				this.activity.mLayoutAsk
						.addView(this.activity.answerLayout);

				this.activity.mScrollView
						.post(new ScrollToAnswerRunnable(this));
				break;
			// Code 3 is like code 2 without truncation or a more button. A 150-character answer is
			// shown whole, and the prompt listeners are used instead of the answer listeners.
			case 3:
				this.activity.answerLayout = (LinearLayout) LayoutInflater
						.from(this.activity.mActivity).inflate(
								R.layout.fragment_pronunciation_answer, null);
				final TextView pronuncation_response_local = (TextView) this.activity.answerLayout
						.findViewById(R.id.pronuncation_response);
				final LinearLayout voice_layout_local = (LinearLayout) this.activity.answerLayout
						.findViewById(R.id.voice_layout);
				final LinearLayout replay_layout_local = (LinearLayout) this.activity.answerLayout
						.findViewById(R.id.replay_layout);
				this.activity.answerLayout
						.findViewById(R.id.more_layout);
				final ImageView vol_img_local = (ImageView) this.activity.answerLayout
						.findViewById(R.id.vol_img);
				content = (String[]) msg.obj;
				final String answer_local = content[0];
				final String originalResult_local = content[1];

				voice_layout_local.setOnClickListener(new PromptSearchClickListener(this, originalResult_local));
				replay_layout_local.setOnClickListener(new ReplayPromptClickListener(this, answer_local, vol_img_local));
				TtsPlayer.getInstance().play(answer_local,
						vol_img_local);
				pronuncation_response_local.setText(answer_local);

				this.activity.mLayoutAsk
						.addView(this.activity.answerLayout);
				this.activity.mScrollView
						.post(new ScrollToPromptRunnable(this));
				break;
			case 4:
				// Code 4 expects a List of traffic items in msg.obj.
				final List traffics = (List) msg.obj;
				// An empty list adds nothing, but a null list still passes and reaches the
				// adapter.
				if (traffics != null && traffics.size()==0) {
					break;
				}
				this.activity.traffic_layout = (LinearLayout) LayoutInflater.from(
						this.activity.mActivity).inflate(R.layout.fragment_pronunciation_traffic, null);
				final VoiceTrafficListView voiceTrafficList=(VoiceTrafficListView) this.activity.traffic_layout.findViewById(R.id.traffic_list);
				// Item clicks go to TrafficItemClickListener, which holds this handler.
				voiceTrafficList.setOnItemClickListener(new TrafficItemClickListener(this));
				// Images for list items come back to myHandler as message 101.
				this.activity.httpImage=new IpHttpManager(this.activity.mActivity.getApplicationContext(),
						this.activity.myHandler,this.activity.mActivity);
				// vadapter is replaced on each code 4, so later 101 messages refresh only the
				// newest traffic list.
				this.activity.vadapter = new TrafficListAdapter(
						this.activity.mActivity, traffics,this.activity.httpImage);
				// The list height is capped at 500 and the parent scroll view is passed so the
				// list can scroll inside it.
				voiceTrafficList.setMaxHeight(500);
				voiceTrafficList.setParentScrollView(this.activity.mScrollView);
				voiceTrafficList.setAdapter(this.activity.vadapter);
				this.activity.mLayoutAsk.addView(this.activity.traffic_layout);
				this.activity.mScrollView.post(new ScrollToTrafficListRunnable(this));
				break;
			case 5:
				// Code 5 shows msg.obj, a String, as a long toast and adds no row or scroll.
				Toast.makeText(
						this.activity.mActivity,
						(String) msg.obj,
						Toast.LENGTH_LONG).show();
				break;
			case 6:
				// Code 6 shows the fixed lately string as the answer text and speaks that same
				// string; msg.obj, a URL String, is not shown.
				this.activity.webview = (LinearLayout) LayoutInflater.from(
						this.activity.mActivity)
						.inflate(R.layout.fragment_pronunciation_answer, null);
				final LinearLayout voice_layout1 = (LinearLayout) this.activity.webview
						.findViewById(R.id.voice_layout);
				final LinearLayout replay_layout1 = (LinearLayout) this.activity.webview
						.findViewById(R.id.replay_layout);
				final String urlStr = (String) msg.obj;
				final TextView again_response = (TextView) this.activity.webview
						.findViewById(R.id.pronuncation_response);
				final String response = this.activity.getResources().getString(
						R.string.lately);
				final ImageView vol_img2 = (ImageView) this.activity.webview
						.findViewById(R.id.vol_img);
				again_response.setText(response);
				// The URL is kept on the tag of the voice layout.
				voice_layout1.setTag(urlStr);

				// 播放
				replay_layout1.setOnClickListener(new ReplayWebLinkClickListener(this, response, vol_img2));
				TtsPlayer.getInstance().play(response, vol_img2);
				// WebLinkSearchClickListener is given no URL; the URL is only on the voice
				// layout's tag.
				voice_layout1.setOnClickListener(new WebLinkSearchClickListener(this));

				this.activity.mLayoutAsk.addView(this.activity.webview);
				this.activity.mLayoutAsk.requestFocus();
				this.activity.mScrollView
						.post(new ScrollToWebLinkRunnable(this));
				break;
			// Code 7 confirms a schedule entry whose text is the String in msg.obj.
			case 7:
				// Only one schedule answer is shown at a time; the earlier one is removed before a
				// new one is built.
				if (this.activity.scheduleLayout != null) {
					this.activity.mLayoutAsk
							.removeView(this.activity.scheduleLayout);
				}
				this.activity.scheduleLayout = (LinearLayout) LayoutInflater.from(
						this.activity.mActivity).inflate(
						R.layout.fragment_pronunciation_answer_wapui_schedule,
						null);
				final TextView mAnswerView = (TextView) this.activity.scheduleLayout
						.findViewById(R.id.txtAnswerContentEmbedUI);
				final LinearLayout mVoiceCloseImg = (LinearLayout) this.activity.scheduleLayout
						.findViewById(R.id.voice_cancel);
				final LinearLayout mReplayLayout = (LinearLayout) this.activity.scheduleLayout
						.findViewById(R.id.broadcast_layout);
				final ImageView vol_img_schedule = (ImageView) this.activity.scheduleLayout
						.findViewById(R.id.broadcast);
				final TextView addschedule =(TextView) this.activity.scheduleLayout
						.findViewById(R.id.answer_title);
				addschedule.setVisibility(View.GONE);
				// Only the close control and the answer text are made visible; the title is
				// hidden.
				mVoiceCloseImg.setVisibility(View.VISIBLE);
				mAnswerView.setVisibility(View.VISIBLE);
				this.activity.scheduleLayout.findViewById(R.id.answer_title).setVisibility(View.GONE);
				// The spoken text is read back from the view, so it includes the added line.
				mAnswerView.setText((String) msg.obj + "\n已添加至日程管理器");
				final String response_schedule = mAnswerView.getText().toString();
				
				mReplayLayout.setOnClickListener(new ReplayScheduleClickListener(this, response_schedule, vol_img_schedule));
				TtsPlayer.getInstance().play(response_schedule,
						vol_img_schedule);
				// The close control on the row is wired to DeleteScheduleClickListener, which
				// holds this handler.
				mVoiceCloseImg.setOnClickListener(new DeleteScheduleClickListener(this));
				this.activity.mLayoutAsk
						.addView(this.activity.scheduleLayout);
				this.activity.mScrollView
						.post(new ScrollToScheduleRunnable(this));
				break;
			// 抱歉，我没听懂
			case 8:
				// Code 8 shows a sorry row built from msg.obj, then calls closeVoiceLayout.
				final String stringContent = (String) msg.obj;
				final LinearLayout soryRespose = (LinearLayout) LayoutInflater
						.from(this.activity.mActivity).inflate(
								R.layout.fragment_pronunciation_sorry, null);
				final TextView sorry = (TextView) soryRespose
						.findViewById(R.id.txtSorry);
				// A null message falls back to the default "not understood" text.
				if (stringContent == null) {
					sorry.setText(R.string
							.fragment_pronunciation_not_get_ask);
				} else {
					sorry.setText(stringContent);
				}
				this.activity.mLayoutAsk.addView(soryRespose);
				this.activity.mScrollView
						.post(new ScrollToErrorRunnable(this));
				// closeVoiceLayout is called only after the sorry row is added and the scroll is
				// posted.
				this.activity.closeVoiceLayout();
				break;
			case 9:
				// The no-network view is built once and reused; removing it first moves it to the
				// end instead of adding it twice, which would throw because it already has a
				// parent.
				if (this.activity.layoutNoNetwork == null) {
					// The no-network row reuses the sorry layout with the voice_error_message
					// text.
					this.activity.layoutNoNetwork = (LinearLayout) LayoutInflater
							.from(this.activity.mActivity)
							.inflate(R.layout.fragment_pronunciation_sorry,
									null);
					// The click listener is attached once, when the view is first built, and it
					// stays with the view on reuse.
					this.activity.layoutNoNetwork.setOnClickListener(new OpenSettingsClickListener(this));
					final TextView textView = (TextView) this.activity.layoutNoNetwork
							.findViewById(R.id.txtSorry);
					textView.setText(R.string.voice_error_message);
				} else {
					this.activity.mLayoutAsk.removeView(this.activity.layoutNoNetwork);
				}
				this.activity.mLayoutAsk
						.addView(this.activity.layoutNoNetwork);
				// closeVoiceLayout runs after the row is added, as in code 8.
				this.activity.closeVoiceLayout();
				this.activity.mScrollView
						.post(new ScrollToNoNetworkRunnable(this));
				break;
			// Code 10 adds no view and only scrolls to the bottom.
			case 10:
				this.activity.mScrollView
						.post(new ScrollToBottomRunnable(this));
				break;
			case 11:
				// Code 11 loads the URL in msg.obj into a web view row.
				final String resultURL = (String) msg.obj;
				// The web view layout is reused; it is removed and re-added so it ends up last.
				if (this.activity.webLayout == null) {
					this.activity.webLayout = (LinearLayout) LayoutInflater.from(
							this.activity).inflate(
							R.layout.fragment_web, null);
				}
				this.activity.mLayoutAsk.removeView(this.activity.webLayout);
				final WebView webView = (WebView) this.activity.webLayout
						.findViewById(R.id.webview);
				final RelativeLayout mFengLayout = (RelativeLayout)  this.activity.webLayout.findViewById(R.id.frameLayout1);

				// A new LoadErrorWebViewClient replaces the previous one on each code 11 and is
				// given the frame layout.
				webView.setWebViewClient(new LoadErrorWebViewClient(this, mFengLayout));
				
				// The frame layout is shown only when path is the empty string.
				if ("".equals(this.activity.path)) {
					mFengLayout.setVisibility(View.VISIBLE);
				}
				// JavaScript is enabled before loadUrl, so the first page already runs with it.
				webView.getSettings().setJavaScriptEnabled(true);
				webView.loadUrl(resultURL);
				this.activity.mLayoutAsk.addView(this.activity.webLayout);
				this.activity.mScrollView
						.post(new ScrollToWebPageRunnable(this));

				break;
			case 12:
				// The help layout is built once and moved to the end on each request.
				if (this.activity.helpContentLayout == null) {
					// Inflated with the activity's own inflater, unlike the other rows, which use
					// LayoutInflater.from.
					this.activity.helpContentLayout = (LinearLayout) this.activity
							.getLayoutInflater().inflate(
									R.layout.fragment_help_content, null);
				}
				// removeView does nothing when the view is not yet a child, so the first request
				// simply adds it.
				this.activity.mLayoutAsk.removeView(this.activity.helpContentLayout);
				this.activity.mLayoutAsk.addView(this.activity.helpContentLayout);
				this.activity.mScrollView
						.post(new ScrollToHelpContentRunnable(this));
				break;
			case 101:
				// Caches the fetched bitmap by URL and refreshes the list; vadapter must already
				// exist from message 4, or this throws NullPointerException.
				final VoiceTrafficeImage image = (VoiceTrafficeImage) msg.obj;
				// The bitmap is put in BitmapStore before the adapter is notified.
				BitmapStore.putImage(image.getUrl(),image.getB());
				LogUtil.debug("PronunciationFragment", "获取图片回来"+image.getUrl());
				this.activity.vadapter.notifyDataSetChanged();
				break;
			// Any other code is ignored.
			default:
				break;
		}
	}
}
