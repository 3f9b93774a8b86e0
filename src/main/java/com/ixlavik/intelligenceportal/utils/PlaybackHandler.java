/*
 * Handles SpeechPlayer's Handler messages on that Handler's thread. Message 2 plays the chunk at
 * currentIndex. Message 3 plays that chunk, or stops the player once the index is past the last
 * chunk.
 */
package com.ixlavik.intelligenceportal.utils;

import android.os.Handler;
import android.os.Message;

final class PlaybackHandler implements Handler.Callback {

	//所属的播放器
	final SpeechPlayer player;

	PlaybackHandler(SpeechPlayer player) {
		this.player = player;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2: {
			// 片段加载完成，播放当前片段
			SpeechChunk chunk = player.chunks.get(player.currentIndex);
			player.playChunk(chunk);
			break;
		}
		case 3:
			if (player.currentIndex < player.chunks.size()) {
				SpeechChunk chunk = player.chunks.get(player.currentIndex);

				player.playChunk(chunk);
			} else {
				player.stop();
			}
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run afterwards as well.
		return false;
	}
}
