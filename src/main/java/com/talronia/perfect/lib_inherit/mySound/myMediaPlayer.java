/*
 * Plays a URI through a new MediaPlayer on the music stream, and saves and restores the music
 * stream volume: setMaxVolume returns the volume it replaced so setVolume can put it back later.
 */
package com.talronia.perfect.lib_inherit.mySound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

public class myMediaPlayer {
	
	public static MediaPlayer playSound(Context con,
			Uri uri,
			MediaPlayer.OnCompletionListener onCompletionListener) throws IOException {
		MediaPlayer mp = new MediaPlayer();
		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mp.setDataSource(con,uri);
		mp.prepare();
		mp.start();
		// The listener is attached after start(), and the returned player is never released here,
		// so the caller owns it.
		mp.setOnCompletionListener(onCompletionListener);
		return mp;
	}
	
	public static int setMaxVolume(Context context) {
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		int backupVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		int max = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Flags 0 change the volume without showing the system volume panel or playing a sound.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max,
				0);
		return backupVolume;
	}
	
	public static void setVolume(Context con, int backupVolume) {
		AudioManager audioManager = (AudioManager) con
				.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, backupVolume, 0);
	}

}
