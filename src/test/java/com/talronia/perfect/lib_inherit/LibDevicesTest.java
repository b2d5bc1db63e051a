/*
 * Tests for the device wrappers: notification helpers, the SensorEngine accelerometer listener,
 * myVibrator, sEngineTTS3 and the TimerState2 and TimerState3 clocks. Robolectric shadows record
 * what each wrapper asked the system to do. Sensor events and text-to-speech initialisation are
 * triggered by hand through those shadows. The timers run on real time, so the test waits for them
 * with ViewTesting.waitReal and checks the tick counts afterwards.
 */
package com.talronia.perfect.lib_inherit;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibDevicesTest {
    private final Context con = RuntimeEnvironment.getApplication();

    @Test
    public void notificationsArePostedOnTheirChannel() {
        NotificationManager nm = con.getSystemService(NotificationManager.class);
        // Building the item notification also creates the "alerts" channel, using the
        // application's channel name and description strings.
        Notification n = Util_notification.createItemNotification(con, "Title", "Message", 3, "alerts").build();
        NotificationChannel channel = nm.getNotificationChannel("alerts");
        assertEquals(con.getString(com.talronia.genius.led_mycaption.R.string.channel_name), channel.getName().toString());
        assertEquals(con.getString(com.talronia.genius.led_mycaption.R.string.channel_description), channel.getDescription());
        assertEquals("alerts", n.getChannelId());
        assertNotNull(Util_notification.openActivity(con, Activity.class, 4));

        // The constructor alone is expected to post notification 1 on channel "my_channel_01".
        // deleteNotification then leaves no notifications.
        NotificationInherit posted = new NotificationInherit(con, com.talronia.genius.led_mycaption.R.drawable.afraid, Activity.class);
        assertEquals("my_channel_01", shadowOf(nm).getNotification(1).getChannelId());
        assertNotNull(nm.getNotificationChannel("my_channel_01"));
        posted.deleteNotification();
        assertEquals(0, shadowOf(nm).size());
    }

    private static android.hardware.SensorEvent shake(Sensor sensor, float x, float y, float z) {
        // The timestamp is taken from System.nanoTime so that successive events carry real elapsed
        // time.
        return org.robolectric.shadows.SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(new float[]{x, y, z}).setTimestamp(System.nanoTime()).build();
    }

    @Test
    public void sensorReportsShakeAndTiltCalibratesSavesPowerAndReleases() throws InterruptedException {
        SensorManager sm = con.getSystemService(SensorManager.class);
        ShadowSensorManager shadow = shadowOf(sm);
        Sensor acc = org.robolectric.shadows.ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadow.addSensor(acc);
        SensorEngine engine = new SensorEngine(con);
        final List<Float> shakes = new ArrayList<>(), tilts = new ArrayList<>();
        engine.connectListenerAction(new SensorEngine.InterfaceSensor() {
            public void iRotate(float val) { tilts.add(val); }
            public void iShake(float val) { shakes.add(val); }
        });
        // connectListenerAction registers the engine object itself with the sensor manager.
        assertTrue(shadow.hasListener(engine));
        Activity ac = Robolectric.buildActivity(Activity.class).setup().get();
        savePfer sp = new savePfer(con, "sensor");
        engine.startRotateLayout(ac, sp);
        shadow.sendSensorEventToListeners(shake(acc, 1, 9.8f, 0));
        Thread.sleep(150);
        // The readings are spaced 150 ms apart in real time. With x = 6 the reported shake is
        // positive and the tilt is -6.
        shadow.sendSensorEventToListeners(shake(acc, 6, 9.8f, 0));
        assertTrue(shakes.get(1) > 0);
        assertEquals(-6, tilts.get(1), 0.001);
        // Calibrating stores the current x of 6 as "sensorHor". A later reading of 6 then gives a
        // tilt of 0.
        engine.calibrateSensor(true);
        assertEquals(6, sp.loadFloat("sensorHor", 0), 0.001);
        shadow.sendSensorEventToListeners(shake(acc, 6, 9.8f, 0));
        assertEquals(0, tilts.get(2), 0.001);

        // savePower(true) unregisters the listener and savePower(false) registers it again.
        // releaseSensor unregisters it for good.
        engine.savePower(true);
        assertFalse(shadow.hasListener(engine));
        engine.savePower(false);
        assertTrue(shadow.hasListener(engine));
        engine.releaseSensor();
        assertFalse(shadow.hasListener(engine));
    }

    @Test
    public void vibratorVibratesForTheGivenTime() {
        new myVibrator(con).playVib(300);
        assertEquals(300, shadowOf(con.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void textToSpeechSpeaksOnceTheEngineIsReady() {
        sEngineTTS3 tts = new sEngineTTS3(con);
        ShadowTextToSpeech shadow = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // A request made before the engine is ready is held back and spoken when onInit reports
        // SUCCESS. After that, executeVoice speaks right away.
        tts.executeVoice("later", null);
        assertEquals(null, shadow.getLastSpokenText());
        shadow.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("later", shadow.getLastSpokenText());
        tts.executeVoice("now");
        assertEquals("now", shadow.getLastSpokenText());
        tts.destroy();
        assertTrue(shadow.isShutdown());
    }

    @Test
    public void timersGiveTheListenerEachSecond() throws InterruptedException {
        final List<int[]> ticks = new ArrayList<>();
        TimerState2 t2 = new TimerState2(1);
        // The listener records overall, play, rest and nRest for each tick. With countStopCar(10)
        // followed by countStopCar(0), about 2.3 s of real time yields two ticks. The second tick
        // has overall 2, play 1 and nRest 1.
        t2.connectTimerListener((overall, play, rest, nonRespond, nRest) -> ticks.add(new int[]{overall, (int) play, (int) rest, nRest}));
        t2.setActive(0, true);
        t2.countStopCar(10);
        t2.countStopCar(0);
        ViewTesting.waitReal(2300);
        t2.destroy();
        assertEquals(2, ticks.size());
        assertEquals(2, ticks.get(1)[0]);
        assertEquals(1, ticks.get(1)[1]);
        assertEquals(1, ticks.get(1)[3]);

        final List<Long> overall = new ArrayList<>();
        TimerState3 t3 = new TimerState3((cnt, clock, play, rest, nRest, nonRespond, all) -> {
            // Only reports for clock 0 are recorded.
            if (cnt == 0) overall.add(all);
        });
        t3.add();
        t3.add();
        t3.startClock(0);
        // Clock 1 is added but never started, so its overallTime stays 0.
        t3.countTimeStop(0);
        ViewTesting.waitReal(2300);
        assertEquals(2, overall.size());
        assertEquals(2L, (long) overall.get(1));
        assertEquals(1, t3.arrClock.get(0).time_play);
        assertEquals(0, t3.arrClock.get(1).overallTime);
        t3.stopClock(0);
        // After stopClock, another second passes without the last reported overall time moving
        // from 2.
        ViewTesting.waitReal(1100);
        assertEquals(2L, (long) overall.get(overall.size() - 1));
        // cancelThread also empties the clock list.
        t3.cancelThread();
        assertTrue(t3.arrClock.isEmpty());
    }
}
