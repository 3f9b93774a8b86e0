/*
 * Delivers recognition results and volume updates to the activity on the handler's thread: what 1
 * carries a list of speech results, what 3 carries a volume level, and what 2 only triggers a
 * network check. Each case ends in a call back into the activity, which owns the views and state.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixlavik.intelligenceportal.utils.NetworkUtil;

import java.util.ArrayList;

/**
 * Handler that drives the voice screen; what selects the action, and obj must match the type each
 * case casts to.
 */
class RecognitionHandler extends Handler
{
	final PronunciationActivity activity;

	RecognitionHandler(PronunciationActivity activity)
	{
		// The no-argument Handler constructor binds to the looper of the thread that creates it,
		// so this must be built on a thread with a looper, such as the main thread.
		super();
		this.activity = activity;
	}

	/**
	 * Unknown what values match no case and are ignored.
	 */
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			// The list is passed on raw; its element type is up to setVoiceList.
			ArrayList speechJsonObjs = (ArrayList)msg.obj;
			// The spinner shows while both voice icons hide but keep their layout space.
			activity.progressLoading.setVisibility(View.VISIBLE);
			activity.imgVoiceFree.setVisibility(View.INVISIBLE);
			activity.imgVoiceTalk.setVisibility(View.INVISIBLE);

			activity.setVoiceList(speechJsonObjs);
			activity.checkNet();
			break;
		case 2:
			// Both branches call checkNet, so the network check changes nothing here.
			if (NetworkUtil.isNetworkAvailable(activity))
			{
				activity.checkNet();
			}
			else
			{
				activity.checkNet();
			}
			break;
		case 3:
			// obj must be an Integer; a null or other type throws here.
			activity.showVoiceEnergy((Integer)msg.obj);
			break;
		}
	}
}
