package com.talronia.perfect.lib_inherit.mySound;

import android.annotation.SuppressLint;
import android.media.MediaRecorder;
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
	private File fileSasve;
	private final MediaRecorder mRecorder;
	private boolean STOP;
	String saveaName;

	public VoiceRecorder(File fileSave) {
		fileSasve = fileSave;
		mRecorder = new MediaRecorder();
	}

    /**returns false only when starting the recorder throws**/
	public boolean captureSound(){
		boolean error = true;
		// If prepare() throws IOException, start is skipped and the method still returns true.
		if(mRecorder != null && loading()) {
				try {                                        
					mRecorder.start();
					recording = true;
					STOP = false;
				} catch (Exception e) {
					Log.i("showwss",e.getMessage());
					error = false;
                } 
		}
		return error;
	}
	
	
	
	public static String defalutCreateName(String extension){
		return  "R" + milliDateToShowFile(Calendar
				.getInstance().getTimeInMillis()) + "." + extension;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String milliDateToShowFile(long cTime) {
        // hh is the 12-hour clock with no AM/PM marker, so 13:05 and 01:05 both format the hour as
        // 01.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddhhmmssSS");
		Calendar cd = Calendar.getInstance();
		cd.setTimeInMillis(cTime);
		return df.format(cd.getTime());
	} 
	
	/**
	 * MediaRecorder needs source, then format, then encoder, then output file, all before
	 * prepare(); setQuality sets format before encoder to keep that order.
	 */
	private boolean loading() {
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		setQuality(mRecorder);
		mRecorder.setOutputFile(fileSasve.toString());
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

	void continueSound() {
		captureSound();
	}

	void pauseSound() {
		cancleSound();
	}
	
   public void cancleSound(){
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
