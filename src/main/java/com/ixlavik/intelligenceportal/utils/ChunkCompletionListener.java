/*
 * Moves a SpeechPlayer on to its next chunk when MediaPlayer finishes one. It ignores chunks from
 * an earlier message and stops the player after the last chunk.
 */
package com.ixlavik.intelligenceportal.utils;

import android.media.MediaPlayer;

final class ChunkCompletionListener implements MediaPlayer.OnCompletionListener {

	//所属的播放器
	final SpeechPlayer player;
	//播放完成的语音片段
	private final SpeechChunk chunk;

	ChunkCompletionListener(SpeechPlayer player, SpeechChunk chunk) {
		this.player = player;
		this.chunk = chunk;
	}

	//片段播放完成后，跳转至下一个已加载的音源片段，全部完成则停止
	@Override
	public final void onCompletion(MediaPlayer mp) {
		if (chunk.getMessageId().equals(player.currentId)) {
			player.currentIndex++;
			if (player.currentIndex < player.chunks.size()) {
				SpeechChunk nextChunk = player.chunks.get(player.currentIndex);
				// Plays on only if the next chunk is already loaded and the state is still 0,
				// which playChunk sets while a chunk plays. Setting 1 first lets playChunk accept
				// the next chunk.
				if (nextChunk.isLoaded() && player.playState == 0) {
					player.playState = 1;
					player.playChunk(nextChunk);
				}
			} else {
				player.stop();
			}
		}

	}

}
