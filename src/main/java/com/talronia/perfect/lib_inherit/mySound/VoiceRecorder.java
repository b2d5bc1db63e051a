package com.talronia.perfect.lib_inherit.mySound;

import android.annotation.SuppressLint;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Records microphone audio into the single file given at construction, as 3GPP with AMR narrowband
 * encoding.
 */
public class VoiceRecorder{

    private boolean recording; // flag pause 
	private File fileSave;
	private final MediaRecorder mRecorder;
	// True while nothing is recording, so stop() runs only after a successful start.
	private boolean STOP = true;
	String saveName;

	public VoiceRecorder(File fileSave) {
		this.fileSave = fileSave;
		mRecorder = new MediaRecorder();
	}

    /**returns false when preparing or starting the recorder fails**/
	public boolean captureSound(){
		boolean success = true;
		// If prepare() throws IOException, start is skipped and the method returns false.
		if(mRecorder != null && loading()) {
				try {                                        
					mRecorder.start();
					recording = true;
					STOP = false;
				} catch (Exception e) {
					Log.i("showwss",e.getMessage());
					success = false;
                } 
		} else success = false;
		return success;
	}
	
	
	
	public static String defaultCreateName(String extension){
		return  "R" + milliDateToShowFile(Calendar
				.getInstance().getTimeInMillis()) + "." + extension;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String milliDateToShowFile(long cTime) {
        // hh is the 12-hour clock with no AM/PM marker, so 13:05 and 01:05 both format the hour as
        // 01.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddhhmmssSS");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(cTime);
		return df.format(calendar.getTime());
	} 
	
	/**
	 * MediaRecorder needs source, then format, then encoder, then output file, all before
	 * prepare(); setQuality sets format before encoder to keep that order.
	 */
	private boolean loading() {
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		setQuality(mRecorder);
		mRecorder.setOutputFile(fileSave.toString());
		try {
			mRecorder.prepare();
		} catch (IOException ioe) {
			return false;
		}
		return true;
	}
	
	private void setQuality(MediaRecorder rec) {
		rec.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		rec.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
	}	

	public boolean isRecording() {
		return recording;
	}

	// From API 24 a started recorder pauses and resumes in the same file; before that, or once
	// stopped, continuing starts the file again.
	void continueSound() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !STOP) {
			mRecorder.resume();
			recording = true;
		} else captureSound();
	}

	void pauseSound() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !STOP) {
			mRecorder.pause();
			recording = false;
		} else cancelSound();
	}
	
   public void cancelSound(){
		if (mRecorder != null) {
			// STOP makes cancel and finish call stop() at most once per start.
			if(STOP ==false) mRecorder.stop();
			STOP = true;
			recording = false;
		}
	}
	
	public void finishSound(){
		if (mRecorder != null) {
			if(STOP == false) mRecorder.stop();
			STOP = true;
			recording = false;
		}
	}
}
