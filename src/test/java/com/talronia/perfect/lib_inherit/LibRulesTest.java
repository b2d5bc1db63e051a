/*
 * Tests for the pure rule helpers: Util_math angles, bounds and number parsing, Util_date day
 * arithmetic, InstanceFormat number and date formats, and GameScore driving scores. day and cal
 * build Calendar values in the default time zone. Each test builds its own inputs. The one test
 * that changes the default zone restores it in a finally block.
 */
package com.talronia.perfect.lib_inherit;

import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LibRulesTest {

    private static long day(int y, int m, int d, int h) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the minutes, seconds and milliseconds, so only the date and hour set
        // below matter. Months are the zero-based Calendar constants.
        c.clear();
        c.set(y, m, d, h, 0);
        return c.getTimeInMillis();
    }

    private static Calendar cal(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        return c;
    }

    @Test
    public void anglesPointsAndBounds() {
        // Angles run from the first point to the second in screen axes, with y pointing down.
        // Straight down is 90, straight up is 270, and to the left is 180.
        assertEquals(90, Util_math.coorToDegree(0, 0, 0, 10), 1e-9);
        assertEquals(270, Util_math.coorToDegree(new Point(5, 5), new Point(5, 0)), 1e-9);
        assertEquals(180, Util_math.coorToDegree(new PointF(1, 1), new PointF(0, 1)), 1e-9);
        // A radius of 10 at 90 degrees from (1, 2) lands at (1, 12).
        float[] p = Util_math.degreeToXY(10, 90f, 1, 2);
        assertEquals(1, p[0], 0.001);
        assertEquals(12, p[1], 0.001);
        double[] q = Util_math.degreeToXY(10, 0.0, 0, 0);
        assertEquals(10, q[0], 0.001);
        MotionEvent left = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10, 0);
        // Here the angle is measured from the touch to the centre at (10, 10). A touch to the left
        // of the centre gives 0, and a touch below it gives 90.
        assertEquals(0, Util_math.touchDegree(left, new float[]{10, 10}), 1e-6);
        MotionEvent below = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0);
        assertEquals(90, Util_math.touchDegree(below, new float[]{10, 10}), 1e-6);
        // The result is the index of the last bound that is at or below the value. 15 gives 1, 25
        // gives 2, and a value below every bound gives 0.
        assertEquals(1, Util_math.findIndexInBound(15, new int[]{0, 10, 20}));
        assertEquals(2, Util_math.findIndexInBound(25, new int[]{0, 10, 20}));
        assertEquals(0, Util_math.findIndexInBound(-5, new int[]{0, 10, 20}));
        // Commas are removed before parsing, so "1,234" becomes 1234. Null returns the default,
        // but text that cannot be parsed returns 0 instead.
        assertEquals(1234f, Util_math.stringToFloat("1,234", 0), 0);
        assertEquals(7f, Util_math.stringToFloat(null, 7), 0);
        assertEquals(0f, Util_math.stringToFloat("1.2.3", 7), 0);
        assertEquals(0f, Util_math.stringToFloat(",5", 7), 0);
    }

    @Test
    public void dayOffsetsMonthRangesAndDays() {
        long jan10 = day(2025, Calendar.JANUARY, 10, 12), jan13 = day(2025, Calendar.JANUARY, 13, 8);
        // Days are counted by calendar date: from noon to 8 in the morning three dates later is 3,
        // even though less than 72 hours pass. Reversing the order gives -3.
        assertEquals(3, Util_date.dayOffset(jan10, jan13));
        assertEquals(-3, Util_date.dayOffset(cal(jan13), cal(jan10)));
        assertEquals(3, Util_date.dayOffsetLoop(cal(jan10), cal(jan13)));
        assertEquals(-3, Util_date.dayOffsetE(cal(jan13), cal(jan10)));
        // 90,000,000 ms is 25 hours, and the expected count is 2.
        assertEquals(2, Util_date.daysBetween2(0, 90_000_000L));
        assertEquals(jan13 + 0, Util_date.getPlusDay(day(2025, Calendar.JANUARY, 11, 8), 2));

        // The month range starts at midnight on day 1. In a leap-year February it ends on day 29.
        long[] feb = Util_date.betweenInMonth(cal(day(2024, Calendar.FEBRUARY, 10, 9)));
        assertEquals(day(2024, Calendar.FEBRUARY, 1, 0), feb[0]);
        assertEquals(29, cal(feb[1]).get(Calendar.DAY_OF_MONTH));

        assertTrue(Util_date.checkInDay(cal(jan10), cal(day(2025, Calendar.JANUARY, 10, 23))));
        // Half past midnight on the next date no longer counts as the same day.
        assertFalse(Util_date.checkInDay(cal(jan10), cal(day(2025, Calendar.JANUARY, 11, 0) + 30 * 60_000)));

        // The day is clamped to the length of the next month: 31 becomes 28 for a non-leap
        // February, and 30 becomes 29 for a leap one. From December the next month is January, so
        // 15 stays 15.
        assertEquals(28, Util_date.getDayNextMonth(day(2025, Calendar.JANUARY, 31, 9)));
        assertEquals(29, Util_date.getDayNextMonth(day(2024, Calendar.JANUARY, 30, 9)));
        assertEquals(15, Util_date.getDayNextMonth(day(2025, Calendar.DECEMBER, 15, 9)));
        assertEquals(28, Util_date.improveDayOfMonth(31, day(2025, Calendar.FEBRUARY, 3, 0)));
        assertEquals("N/A", Util_date.milliToShowDate(0));

        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // Across a daylight-saving change in this zone the day is 23 hours long, yet the count
            // is still 1.
            assertEquals(1, Util_date.daysBetweenE(day(2026, Calendar.MARCH, 8, 9), day(2026, Calendar.MARCH, 9, 9)));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void formatsAndParsing() {
        Locale.setDefault(Locale.US);
        // 3665 s is 1 h, 1 min and 5 s, which shows as "01:01:05".
        assertEquals("01:01:05", InstanceFormat.timeFormatSec(3665));
        assertEquals("3.1", InstanceFormat.numPointOneFormat().format(3.14));
        assertEquals("1,234", InstanceFormat.formatMeter().format(1234));
        assertEquals("2.5", InstanceFormat.hidePointFormat().format(2.50));
        // The distance format pads to three integer digits, so 12.5 shows as "012.5".
        assertEquals("012.5", InstanceFormat.distanceFormat().format(12.5));
        assertEquals(1234.5f, InstanceFormat.stringToFloat("1,234.5", 0), 0);
        assertEquals(9f, InstanceFormat.stringToFloat("", 9), 0);
        // An empty string returns the default, but a negative number gives 0.
        assertEquals(0f, InstanceFormat.stringToFloat("-3", 9), 0);
        // The file-name format is the date then the time of day, digits only, with an underscore
        // between them.
        assertEquals("20250110_120000", InstanceFormat.dateCountFile().format(day(2025, Calendar.JANUARY, 10, 12)));
    }

    @Test
    public void scoresFromSpeedsTurnsAndDistances() {
        GameScore g = new GameScore();
        // Speeds of 84 and then 100 against a limit of 80 accumulate speedOver to 1500 and count
        // one level-1 event. getScore truncates 120.7 to 120.
        g.inputSpeed(84, 80, 0);
        g.inputSpeed(100, 80, 0);
        assertEquals(1500, g.speedOver);
        assertEquals(1, g.speedOverL1);
        g.getScore(120.7f);
        assertEquals(120, g.getReceiveScore());

        g.inputSpeed(30, 80, 0);
        // Five bearing changes of 10 degrees each, at a slow speed, count as one level-1 manner
        // event scored 10.
        for (float b = 10; b <= 50; b += 10) g.inputBearing(b);
        assertEquals(1, g.mannerL1);
        assertEquals(10, g.setMannerScore());

        g.dangerL1 = 2;
        g.dangerL2 = 1;
        g.damageL1 = 1;
        g.damageL2 = 2;
        g.damageL3 = 1;
        g.recklessL1 = 1;
        // With these counts the damage score is 13. The loss is 20 + 10 + 13 + 10 = 53, so the
        // total is 120 - 53 = 67.
        assertEquals(13, g.setDamageScore());
        assertEquals(20 + 10 + 13 + 10, g.getLossScore());
        assertEquals(120 - 53, g.getTotalScore());
        // No bonus at a score of 120 with factor 1. A bonus is given after getScore(400), but not
        // with factor 0.4.
        assertFalse(GameScore.canBonusExp(g, 1));
        g.getScore(400);
        assertTrue(GameScore.canBonusExp(g, 1));
        assertFalse(GameScore.canBonusExp(g, 0.4f));

        g.inputDamage(1200);
        assertEquals(50, g.scBecarefulDrive, 0.001);

        oScore s = new oScore();
        s.setBeCareful(20);
        s.setBeCool(10);
        s.setDamage(10);
        s.setDanger(10);
        s.setReckless(10);
        // The five parts add up to 60, and the total is still expected to be 100.
        assertEquals(100, GameScore.calTotalScore(100, s));
    }

    @Test
    public void eachBrakingEpisodeIsClassifiedAndTheDateLineIsNoTurn() {
        GameScore g = new GameScore();
        g.inputSpeed(30, 80, 0);
        // The values hold three braking runs with peaks of -1.5, -0.3 and -0.8. Only the first run
        // is followed by a 0. Exactly one count is expected at each of the three levels.
        for (float c : new float[]{-1.5f, -0.5f, 0, -0.3f, -0.1f, -0.8f, -0.5f, -0.3f, -0.1f}) g.inputAccel(c);
        assertEquals(1, g.dangerL2);
        assertEquals(1, g.becarefulL1);
        assertEquals(1, g.dangerL1);

        // -179 and 179 are only 2 degrees apart across the ±180 line, so this alternation must not
        // count as turning.
        for (int i = 0; i < 8; i++) g.inputBearing(i % 2 == 0 ? -179 : 179);
        assertEquals(0, g.mannerL1);
    }
}
