/*
 * Loads one notification sound into a static SoundPool and plays it at the music stream's current
 * volume. init must run before play, and it registers only the key RCVD_SN.
 */
package net.dortero.njsp.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

import net.dortero.njsp.R;

public final class SoundPlayer {

	private static SoundPool soundPool;
	private static HashMap<String, Integer> soundIds;
	
	public static void init(Context context) {
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundIds = new HashMap<String, Integer>();
		soundIds.put("RCVD_SN", soundPool.load(context, R.raw.ts_rcvd_sn, 1));
	}

	public static void play(Context context, String key) {
		AudioManager mgr = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		float maxVolume = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Scales the volume to the range 0 to 1, e.g. volume 5 of a maximum 15 gives 0.33 for both
		// channels. play then uses priority 0, no loop and normal rate.
		float volume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume;
		soundPool.play(soundIds.get(key), volume, volume, 0, 0, 1);
	}
}
