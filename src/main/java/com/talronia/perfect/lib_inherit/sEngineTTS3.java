/*
 * Wraps a TextToSpeech engine that queues text with QUEUE_ADD, so utterances play one after
 * another. The engine starts asynchronously: onInit records the status and speaks the last text
 * passed to executeVoice with its stored listener, so text given before the engine is ready is
 * spoken then. Toasts show the init status and which speak path ran. destroy stops and shuts the
 * engine down.
 */
package com.talronia.perfect.lib_inherit;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.speech.tts.TextToSpeech.OnUtteranceCompletedListener;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class sEngineTTS3 implements OnInitListener
{

    private final Context con;
    /**
     * -1 until onInit reports; compared against TextToSpeech.SUCCESS.
     */
    private int initStatus = -1;
    private final TextToSpeech tts;
    private String mText;
    private OnUtteranceCompletedListener listen;

    public sEngineTTS3(Context con)
    {

        tts = new TextToSpeech(con, this);
        final Locale[] locales = Locale.getAvailableLocales();
        final List<Locale> langLocal = new ArrayList<Locale>();
        for (Locale loc : locales)
        {
            if (tts.isLanguageAvailable(loc) == TextToSpeech.LANG_COUNTRY_AVAILABLE)
                langLocal.add(loc);
        }
        this.con = con;
    }

    public void executeVoice(String text)
    {
        // Speaks at once whatever the init status, unlike the overload with a listener.
        mText = text;
        runSpeak(text, null);
    }

    public void executeVoice(String text, OnUtteranceCompletedListener listen)
    {
        mText = text;
        // Before a successful init, the text and listener are only stored for onInit to speak.
        if (initStatus == TextToSpeech.SUCCESS)
            runSpeak(text, listen);
        this.listen = listen;
    }

    @Override
    public void onInit(int status)
    {

        initStatus = status;

        Toast.makeText(con, "status = " + status, Toast.LENGTH_LONG).show();
        runSpeak(mText, listen);
    }

    public void destroy()
    {
        tts.stop();
        tts.shutdown();
    }

    public void runSpeak(String text, OnUtteranceCompletedListener listener)
    {
        // A null listener leaves any listener set earlier in place.
        if (listener != null)
            tts.setOnUtteranceCompletedListener(listener);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Toast.makeText(con, "run = 1", Toast.LENGTH_LONG).show();
            // Lollipop and above take the utterance id as an argument instead of a params map.
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, "");
        }
        else
        {
            Toast.makeText(con, "run = 2", Toast.LENGTH_LONG).show();
            // The utterance id is what makes the completion listener fire.
            HashMap<String, String> params = new HashMap<>();
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "");
            tts.speak(text, TextToSpeech.QUEUE_ADD, params);
        }
    }
}
