/*
 * Keeps one shared text-to-speech engine: getInstance creates the object on first use, initial
 * builds the engine, onInit marks it ready and applies any language, and onSpeak speaks a string
 * or a string resource. Each new utterance replaces whatever is still queued. close shuts the
 * engine down and clears it, so a later initial builds a fresh one.
 */
package com.talronia.perfect.lib_inherit.mySound;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

/**
 * s= singletone  
 */
public class sEngineTTS implements TextToSpeech.OnInitListener {

    private TextToSpeech tts; 
    private boolean canSpeak;
	private static sEngineTTS instance;
	private Resources r;
	private Locale lang;

	public static sEngineTTS getInstance() {
		if (instance == null) {
			instance = new sEngineTTS();
		}
		return instance;
	}
	
	public sEngineTTS initial(Context context) {
		// An engine that already exists is kept; the new context is ignored.
		if(tts != null) return instance;
		tts = new TextToSpeech(context, this);
		this.r = 	context.getResources();
		return instance;
	}

    /**
     * Always creates a new engine and leaves r unchanged, so onSpeak(int) relies on the other
     * overload. The language is set once the engine is ready.
     */
    public void initial(Context context, Locale lang) {
        tts = new TextToSpeech(context, this);
        this.lang = lang;
    }
	
	public void onSpeak(String s) {
      Log.i("showwss"," " + canSpeak + s);
	  // Text sent before onInit reports success is dropped, not queued for later.
	  if (!canSpeak) return;
        runSpeak(s);
    }
	
	public void onSpeak(int resId) {
		// r is set only by initial(Context), and the resource is read before the readiness check.
		String str = r.getString(resId);
	  if (!canSpeak) return;
        runSpeak(str);
    }
    
    private void runSpeak(String s){
    	 // QUEUE_FLUSH drops pending speech; from API 21 the overload with an empty utterance id
    	 // is used.
    	 if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) tts.speak(s, TextToSpeech.QUEUE_FLUSH, null, ""); else tts.speak(s, TextToSpeech.QUEUE_FLUSH, null);
    }
  
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
        	if (lang != null) tts.setLanguage(lang);
        	canSpeak = true;
        } else if (status == TextToSpeech.ERROR) {
           canSpeak = false;
        }
    }
    
    public static void destroy() {
		sEngineTTS.getInstance().close();
	}

	public void close() {
		if (tts != null) {
			tts.shutdown();
			// A later initial makes a new engine.
			tts = null;
			canSpeak = false;
		}
	}
}
