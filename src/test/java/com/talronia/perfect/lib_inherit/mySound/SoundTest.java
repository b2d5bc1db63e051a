/*
 * Robolectric tests for the sound helpers: a voice recorder, a media player with a music-volume
 * backup, a sound pool that plays an album of resource ids, and two text-to-speech engines. Each
 * test drives a helper through its public calls and then reads the Robolectric shadow of the
 * Android object underneath to see what was played, recorded or spoken. The speech test fires the
 * engines' init callbacks by hand, because speaking depends on when the engine reports ready.
 */
package com.talronia.perfect.lib_inherit.mySound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.talronia.genius.led_mycaption.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
    private final Context con = RuntimeEnvironment.getApplication();

    @Test
    public void recorderCapturesFinishesAndCancels() {
        File out = new File(con.getCacheDir(), VoiceRecorder.defaultCreateName("3gp"));
        // The generated name is "R" followed by 16 or 17 digits, then the extension that was
        // passed in.
        assertTrue(out.getName().matches("R\\d{16,17}\\.3gp"));
        VoiceRecorder rec = new VoiceRecorder(out);
        assertTrue(rec.captureSound());
        assertTrue(rec.isRecording());
        rec.finishSound();
        assertFalse(rec.isRecording());
        rec.cancelSound();
        assertFalse(rec.isRecording());
    }

    @Test
    public void mediaPlayerPlaysToTheEndAndVolumeIsRaisedAndPutBack() throws Exception {
        Uri song = Uri.parse("content://songs/1");
        // The shadow media player needs this registered data source, here with a 1000 ms duration
        // and no preparation delay, so that idling 1100 ms below runs past the end and fires the
        // completion callback.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(con, song), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // This is a one-element array so the lambda can set it while the variable itself stays
        // effectively final.
        final boolean[] done = {false};
        MediaPlayer mp = myMediaPlayer.playSound(con, song, player -> done[0] = true);
        assertTrue(mp.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(done[0]);

        AudioManager audio = con.getSystemService(AudioManager.class);
        // Starting from a known volume of 3 lets the test check the backup value that setMaxVolume
        // returns and then check that it is restored.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        int backup = myMediaPlayer.setMaxVolume(con);
        assertEquals(3, backup);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        myMediaPlayer.setVolume(con, backup);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void soundPoolPlaysItsAlbumOnceByIndexLoopedAndAtARate() {
        // A first pool is made and destroyed before the real one, so the test also covers building
        // a pool after another one has been destroyed.
        new mySoundPool(con).destroy();
        mySoundPool sounds = new mySoundPool(con);
        ShadowSoundPool pool = shadowOf(sounds.pool);
        final List<Boolean> states = new ArrayList<>();
        sounds.setListenerSoundPool(states::add);
        // Drawable ids serve as sound resources here because the shadow pool only records which
        // resource id was played.
        sounds.addAlbumPool(R.drawable.led_bg, R.drawable.led_bg1);
        assertEquals(2, sounds.getSizeAlbum());
        sounds.playOnce(0);
        assertTrue(pool.wasResourcePlayed(R.drawable.led_bg));
        // Index 5 is out of range for an album of two, and the test expects it not to throw.
        sounds.playOnce(5);
        sounds.playIndex(1, 0);
        assertTrue(pool.wasResourcePlayed(R.drawable.led_bg1));
        pool.clearPlayed();

        sounds.playPoolLoop(0, 1.5f);
        ShadowSoundPool.Playback looped = pool.getResourcePlaybacks(R.drawable.led_bg).get(0);
        // A loop value of -1 is SoundPool's code for repeating without end.
        assertEquals(-1, looped.loop);
        assertEquals(1.5f, looped.rate, 0);
        // The test expects an out-of-range index to return -1 and not to play.
        assertEquals(-1, sounds.playPoolLoop(9, 1));
        sounds.playPoolRate(0, 10, 4, 1, 2);
        assertEquals(1.3f, pool.getResourcePlaybacks(R.drawable.led_bg).get(1).rate, 0.001f);
        assertEquals(2f, sounds.incrementIntense(0, 2, 40, 1, 2, 0.1f, 0), 0);
        assertEquals(1f, sounds.incrementIntense(50, 2, 40, 1, 2, 0.1f, 0), 0);
        // These two calls differ only in their last argument, and the expected results depend on
        // that argument alone.
        assertNotEquals(-8, sounds.playEverySecondIndex(0, 60_000, 0, -8));
        assertEquals(-7, sounds.playEverySecondIndex(0, 60_000, 0, -7));

        sounds.stop();
        sounds.stopAll();
        // The listener's last report after stopping must be false, and a true must have been
        // reported while sounds were playing.
        assertEquals(Boolean.FALSE, states.get(states.size() - 1));
        assertTrue(states.contains(true));
        sounds.destroy();
        assertEquals(0, sounds.getSizeAlbum());
    }

    @Test
    public void speechEnginesSpeakOnceReady() {
        sEngineTTS tts = sEngineTTS.getInstance().initial(con);
        ShadowTextToSpeech first = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Text sent before the engine reports ready is not spoken.
        tts.onSpeak("early");
        assertNull(first.getLastSpokenText());
        // The test calls the init listener by hand, with SUCCESS, to mark the engine ready.
        first.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        tts.onSpeak(R.string.app_name);
        assertEquals(con.getString(R.string.app_name), first.getLastSpokenText());
        sEngineTTS.destroy();
        assertTrue(first.isShutdown());
        sEngineTTS.getInstance().initial(con);
        ShadowTextToSpeech renewed = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertNotSame(first, renewed);
        renewed.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        tts.onSpeak("again");
        assertEquals("again", renewed.getLastSpokenText());

        sEngineTTS2 tts2 = new sEngineTTS2(con);
        ShadowTextToSpeech second = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Unlike sEngineTTS, this engine keeps text given before init and speaks it once init
        // succeeds.
        tts2.setSpeak("waiting", null);
        assertNull(second.getLastSpokenText());
        second.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("waiting", second.getLastSpokenText());
        // Once the engine is ready, each setSpeak is spoken at once.
        tts2.setSpeak("next", null);
        assertEquals("next", second.getLastSpokenText());
        tts2.setSpeak("third", null);
        assertEquals("third", second.getLastSpokenText());
        tts2.destroy();
        assertTrue(second.isShutdown());
    }
}
