/*
 * Speaks text through an engine of its own, created in the constructor, adding each text after
 * those already queued. Text given before the engine is ready is only stored, and onInit speaks
 * just the last one stored. The utterance listener is attached after each text is spoken.
 */
package com.talronia.perfect.lib_inherit.mySound;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

public class sEngineTTS2 implements TextToSpeech.OnInitListener {

    private final TextToSpeech tts;
    private TextToSpeech.OnUtteranceCompletedListener listener;
    private boolean canSpeak;
    private Context context;
    private String pendingText;
    private final Resources r;

    public sEngineTTS2(Context context){
        this.context = context;
        tts = new TextToSpeech(context, this);
        this.r = 	context.getResources();
    }

    public void setSpeak(String s, TextToSpeech.OnUtteranceCompletedListener listener) {
        this.pendingText = s;
        this.listener = listener;
        // Once the engine is ready every call speaks, queued after the texts before it; before
        // that the text is only stored, for onInit.
        if(canSpeak){
           runSpeak(s);
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            canSpeak = true;
            // pendingText is null when no text arrived before the engine was ready; runSpeak then
            // does nothing.
            runSpeak(pendingText);
        } else if (status == TextToSpeech.ERROR) {
            canSpeak = false;
            // On failure canSpeak stays false, so later texts are only stored and never spoken.
            Toast.makeText(context, "error talking", Toast.LENGTH_LONG).show();
        }
    }

    private void runSpeak(String s){
        if(s == null ) return ;
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            tts.speak(s, TextToSpeech.QUEUE_ADD, null, "");
        }else {
            tts.speak(s, TextToSpeech.QUEUE_ADD, null);
        }
        if(this.listener !=null) tts.setOnUtteranceCompletedListener( this.listener );
    }

    public void destroy(){
        // Queued speech is stopped before shutdown; the engine is final, so the object cannot be
        // used after this.
        tts.stop();
        tts.shutdown();
    }

}
