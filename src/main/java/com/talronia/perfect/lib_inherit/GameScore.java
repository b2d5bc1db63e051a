/*
 * Scores a driving session from a stream of speed, acceleration, vibration and bearing readings.
 * Each public input method stores its latest reading and passes it to private detectors. The
 * detectors keep counters, wall-clock deadlines from System.currentTimeMillis and good/bad tallies
 * in shared fields. inputSpeed stores speedOn, which inputDamage, inputAccel and getScore check
 * before doing anything and which inputBearing and turnChecking use as thresholds, so speed
 * readings should arrive first. Percentage scores come from calPerScore over good/bad tallies,
 * getLossScore weights the level counters, and getTotalScore subtracts that loss from the
 * distance-based receive score; after openTTS(true), detectors also speak phrases through
 * sEngineTTS.
 */
package com.talronia.perfect.lib_inherit;

import android.location.Location;

import com.talronia.perfect.lib_inherit.mySound.sEngineTTS;

public class GameScore {
    int countDisCool;
    int countDisDefend;
    int countDisOil;
    int countCool;
    int countDefend;
    long timeSaveOil;
    int countSaveOil;
    int scoreSaveOil;
    int scoreStraight;
    private long startCool;
    long holdDisDef;
    private long loopChkSPD;
    private boolean openMrBoss;
    public float sumDist;
    int countTurn;
    int countStraight;
    long timePoorDrive;
    public int dangerL1;
    public int dangerL2;
    public int becarefulL1;
    public int becarefulL2;
    public int cool;
    public int coolL1;
    public int coolL2;
    public int becareful;
    public int recklessScore;
    public int mannerScore;
    public int sumDistScore;
    public int speedOver;
    public int speedOverL1;
    public int speedOverL2;
    int countBeware;
    int scoreBeware;
    int scoreDefend;
    int scoreCool;
    int goodBeware;
    int goodLookAround;
    boolean passBeware;
    public int reckless;
    public int recklessL1;
    public int dangerScore;
    long timeBackCar;
    long timeSumEast;
    long timeInEast;
    long timeBreak;
    long initDelay;
    float initSpd;
    public int damageScore;
    float maxAcc;
    float minAcc;
    /**
     * chkMinSpd starts true, so the first rise above the running minimum in detectorDanger opens
     * its 3-second window.
     */
    boolean chkMaxAcc, chkMinAcc, chkMinSpd = true, passSafetySpeed, running;
    public int damageL1;
    int countDisBeware;
    public int damageL2;
    public int damageL3;
    public int damage;
    public int danger;
    int dangerAhead;
    int dangerBreak;
    int dangerBreakLv2;
    int dangerDamage;
    float preAccel;
    int cntAcc;
    int carNonStraight;
    int carVibrate;
    int lvBearing;
    long timeCrossWay;
    boolean enableHold;
    int countNonStraight;
    float onAccel;
    float pendingAcc;
    float pendingBreak;
    float saveBearing;
    float sumBearing;
    float preBearing;
    long delayBearing, delayStraight, cancelDelayBearing;
    private long startBecareful;
    public Location startGo, finishGo;
    float setBearing;
    float bearing1;
    boolean enableCostDamage;
    int lvVib;
    int lvAcc, lvBreak, lvSpeed;
    float perGood = 100, bad, good, perBad;
    int cntBreak, cntBearingBad, cntBad, cntA, cntB;
    boolean up, down, decrease;
    private float speedOn, speedUp;
    /**
     * The percentage scores read 100 until their first recalculation.
     */
    float scCoolDrive = 100, scSmoothDrive = 100, scBecarefulDrive = 100, scSpeedControlDrive = 100, scHeart, scEarth;
    boolean enableControl, badControl, goodControl;
    float scCoBad, scSmBad, scBeBad, scSpBad;
    /**
     * The good tallies start at 1, so these calPerScore pairs never divide by zero. A first bad
     * event therefore gives 100*1/2 = 50 rather than 0.
     */
    float scCoGood = 1, scSmGood = 1, scBeGood = 1, scSpGood = 1;
    float cvBearing, preSumBearing, saveStartTurn;
    long timeCntAcc, timeCntBreak;
    int cntDangerDash2, dangerDash, cntDangerDash1;
    long delayManner;
    int mannerL1, mannerL2;
    long durationDangerDash;
    boolean testBearing1, testBearing2, testStraight;
    long timeBadStraight;
    int poorDrive;
    boolean perfectSlow;
    int goodTurn;
    int goodTurn1, goodTurn2, goodTurn3;
    long durationSafety;

    /**
     * @param speed      speed
     * @param speedLimit speed limit
     * @param sumDist    unused
     */
    public void inputSpeed(float speed, float speedLimit, float sumDist) {
        speedOn = speed;

        // speedUp holds the highest speed seen so far. Each new peak moves loopChkSPD
        // timeCheckSpeed (3 s) past the current time.
        if (speed > speedUp) {
            loopChkSPD = System.currentTimeMillis() + timeCheckSpeed;
            speedUp = speed;
        }
        long now = System.currentTimeMillis();
        long delayCheckTime = loopChkSPD;

        // detectorDanger and bewareCrossWay run before the zero-speed return, so a stop still
        // resets the speed minimum and clears the running latch.
        detectorDanger(speed);
        if (speed == 0) lvSpeed = 0;
        else if (speed < 40) lvSpeed = 1;
        else if (speed < 80) lvSpeed = 2;
        else if (speed >= 80) lvSpeed = 3;

        bewareCrossWay(speed, now);

        if (speed <= 0)
            return;

        // Only moving readings are checked against the limit.
        overLimit(speed, speedLimit);

    }

    public void inputDamage(float vib) {
        // Readings taken while stopped are ignored, and vibrate is then not updated.
        if (speedOn <= 0)
            return;
        vibrate = vib;


        if (vib > 300) {


            // A mid-band vibration counts as good only while onAccel, the last inputAccel value,
            // lies strictly between -0.8 and -0.4. A reading of exactly 1000 matches none of the
            // three bands.
            if (vib > 300 && vib < 1000) {
                if (this.onAccel < -0.4f && this.onAccel > -0.8f) {
                    scBeGood += 1;

                    driveGood++;
                }
            } else if (vib > 1000 && vib < 1500) {
                driveBad++;
                scBeBad += 1;
            } else if (vib >= 1500) {
                scBeBad += 2;

                driveBad += 2;
            }

            // scHeart shares driveGood/driveBad with scoreAccel and scoreBreak. If both are still
            // 0, the float division gives NaN.
            scBecarefulDrive = calPerScore(scBeGood, scBeBad);

            scHeart = calPerScore(driveGood, driveBad);
        }
    }

    /**
     * Returns false once the reading has been scored, and inputAccel stores that in up, which
     * blocks further scoring until a reading of exactly 0. Example: 1.0 adds 1 bad and returns
     * false; 0.5 only arms enableHold and returns true, and a following 0 scores one good.
     */
    private boolean scoreAccel(float change) {

        boolean notScored = true;
        if (change > 0.20f) {//accel
            enableHold = true;

            if (change > 1.5f) {

                scCoBad += 2;


                bad += 2;
                driveBad += 2;
                enableHold = false;
                notScored = false;
            } else if (change > 0.80f) {
                scCoBad += 1;

                bad += 1;
                driveBad += 1;
                enableHold = false;
                notScored = false;
            }

            // pendingAcc records every rise above 0.2, whether or not it was scored.
            pendingAcc = change;
        }


        // inputAccel calls this method only for change >= 0, so this release branch fires only on
        // a reading of exactly 0. enableHold is shared with scoreBreak.
        if (change <= 0 && enableHold) {
            enableHold = false;

            good++;
            driveGood++;

            scCoGood += 1;
            notScored = false;
        }


        scCoolDrive = calPerScore(scCoGood, scCoBad);
        scEarth = calPerScore(good, bad);


        return notScored;
    }

    /**
     * Mirrors scoreAccel for braking: below -0.4 arms the hold, below -0.8 adds 1 bad, and below
     * -1.5 adds 2 bad.
     */
    private boolean scoreBreak(float change) {


        boolean notScored = true;
        if (change < -0.4f) {
            enableHold = true;

            if (change < -1.5f) {
                enableHold = false;
                driveBad += 2;
                scSmBad += 2;

                notScored = false;
            } else if (change < -0.8f) {
                enableHold = false;
                driveBad++;
                scSmBad += 1;

                notScored = false;
            }

            pendingBreak = change;

        }


        // The hold just set in this call also satisfies this test, so a moderate brake scores good
        // at once. Example: -0.6 arms enableHold, adds no bad, and then, since -0.6 > -0.8, adds 1
        // good.
        if (change > -0.8f && enableHold) {
            enableHold = false;
            driveGood++;
            scSmGood += 1;

            notScored = false;
        }


        scHeart = calPerScore(driveGood, driveBad);


        scSmoothDrive = calPerScore(scSmGood, scSmBad);


        return notScored;
    }

    public void inputAccel(float change) {
        // onAccel is stored before the speed check, so inputDamage sees the latest value even
        // while stopped.
        onAccel = change;
        if (speedOn <= 0)
            return;


        long now = System.currentTimeMillis();


        // up and down both start false and are set only by a reading of exactly 0. Until then,
        // neither scoring method runs.
        if (up && change >= 0) {
            up = scoreAccel(change);
        } else if (down && change <= 0) {

            down = scoreBreak(change);

            // controlSpeed runs on every braking call, whether or not scoreBreak scored it.
            controlSpeed(change);

        }


        // A pending controlSpeed verdict is committed on the next non-negative reading. Example:
        // -1.0 sets badControl, then 0.1 adds 1 to scSpBad, giving 100*1/(1+1) = 50.
        if (change >= 0 && enableControl) {


            if (goodControl) {
                scSpGood += 1;
            }

            if (badControl) {
                scSpBad += 1;
            }


            scSpeedControlDrive = calPerScore(scSpGood, scSpBad);
            enableControl = false;
            goodControl = false;
            badControl = false;
        }


        if (change == 0) {
            down = true;
            up = true;
        }


        // decrease latches on for readings in [-0.5, -0.1) and is cleared only by a positive
        // reading; other negative readings leave it unchanged.
        if (between(change, -0.5f, -0.10f)) {
            decrease = true;
        } else if (change > 0) {
            decrease = false;
        }


        // breakABS compares against preAccel, so preAccel must be updated after it.
        detectorAcc(change);
        breakABS(change, now);
        preAccel = change;

    }


    private void controlSpeed(float change) {

        // Braking lighter than -0.4 counts as good control, harder than -0.8 as bad, and anything
        // in between cancels the pending commit.
        if (change > -0.4f) {
            enableControl = true;
            goodControl = true;

        } else if (change < -0.8f) {
            enableControl = true;
            badControl = true;
        } else {
            enableControl = false;
        }

    }

    /**
     * Feeds a new bearing.
     *
     * @param bearing degree
     */
    public void inputBearing(float bearing) {
        // The first reading seeds preBearing. A stored bearing of exactly 0 is also treated as
        // unset and is replaced.
        if (preBearing == 0) {
            preBearing = bearing;
        }
        // Below 7 the heading is only tracked, so low-speed manoeuvres produce no turn or manner
        // events.
        if (speedOn < 7) {
            preBearing = bearing;
            return;
        }


        // Unwraps a crossing of the ±180 seam so the difference stays small. Example: pre -170 and
        // new 170 make the new value -190, a step of 20; pre 170 and new -170 make pre -190.
        if (bearing > 90 && preBearing < -90) {
            bearing -= 360;

        } else if (bearing < -90 && preBearing > 90)
            preBearing -= 360;
        long now = System.currentTimeMillis();

        // Time spent with a heading in [70, 120) is summed into timeSumEast in milliseconds. Each
        // stay starts when timeInEast is first set and ends on the first reading outside the
        // range.
        if (between(bearing, 70, 120)) {
            if (timeInEast == 0)
                timeInEast = now;
        } else {
            if (timeInEast > 0) {
                timeSumEast += (now - timeInEast);
                timeInEast = 0;
            }
        }


        mannerBAD(bearing);
        turnChecking(bearing, now);


        // Both detectors compare against the previous heading, so preBearing must be updated after
        // them.
        preBearing = bearing;


    }


    /**
     * Tracks the extreme reading in each direction. When a reading moves back off the extreme, it
     * is classified once, and the extreme then follows the readings back.
     */
    private void detectorAcc(float change) {
        // A reading at 0 or on the other side ends an episode that was already classified.
        if (change >= 0 && !chkMinAcc) minAcc = 0;
        if (change <= 0 && !chkMaxAcc) maxAcc = 0;

        // minAcc starts at 0, so the first negative reading becomes the extreme. Trace -0.3, -0.9,
        // -0.6: the extreme reaches -0.9, then -0.6 triggers checkLevelBreak with -0.9 (lvBreak 2,
        // dangerL1++), and minAcc becomes -0.6.
        if (change < 0) {
            minAcc = Math.min(change, minAcc);

            if (change == minAcc) {
                onMin = change;
                chkMinAcc = true;


            } else if (change > onMin) {
                if (chkMinAcc) {
                    checkLevelBreak();
                    chkMinAcc = false;
                }
                // The extreme follows the reading back, so a later, weaker episode makes a new one.
                minAcc = change;

            }


        } else if (change > 0) {
            // Rising readings are handled the same way. A drop below the peak classifies the peak
            // once through checkLevelAcc.
            maxAcc = Math.max(change, maxAcc);


            if (change == maxAcc) {
                onMax = change;
                chkMaxAcc = true;
            } else if (change < maxAcc) {
                if (chkMaxAcc) {
                    checkLevelAcc();
                    chkMaxAcc = false;
                }
                maxAcc = change;

            }


        }
    }

    float onMin, onMax;

    /**
     * Setting a rise level clears lvBreak, so at most one of lvAcc and lvBreak is nonzero after
     * each classification. A peak of exactly 1.0 matches no branch and leaves lvAcc unchanged.
     */
    private void checkLevelAcc() {
        lvBreak = 0;
        if (maxAcc < 0.5) {
            lvAcc = 1;
            coolL1++;
        } else if (maxAcc < 1.0f) {
            lvAcc = 2;
            if (openMrBoss) {
                sEngineTTS.getInstance().onSpeak("dash 1");
            }
        } else if (maxAcc > 1.0f) {
            lvAcc = 3;
            recklessL1++;
            if (openMrBoss) {
                sEngineTTS.getInstance().onSpeak("dash 2");
            }
        }
    }

    /**
     * Levels: above -0.5 is 1 (becarefulL1), above -1.2 is 2 (dangerL1), and -1.2 or below is 3
     * (dangerL2). setDangerScore weights levels 2 and 3 at 5 and 10.
     */
    private void checkLevelBreak() {
        lvAcc = 0;
        if (minAcc > (-0.5)) {
            lvBreak = 1;
            becarefulL1++;

        } else if (minAcc > (-1.2)) {
            lvBreak = 2;
            dangerL1++;
        } else if (minAcc <= (-1.2)) {
            lvBreak = 3;
            dangerL2++;
        }
    }

    /**
     * Half-open range: i is included, j is not.
     */
    public boolean between(float num, float i, float j) {

        return num >= i && num < j;
    }


    long timeCheckSpeed = 3 * 1000;

    private void turnChecking(float bearing, long now) {
        int stepBearing;
        long duration;
        int turn;
        // Above 60 a turn starts on a step over 3 degrees and needs 1 s to settle; otherwise it
        // needs a step over 10 degrees and 3 s. turn is the lvAcc value that earns the extra
        // phrase.
        if (speedOn > 60) {
            turn = 2;
            stepBearing = 3;
            duration = 1000;

        } else {
            turn = 1;
            stepBearing = 10;
            duration = 3000;


        }


        // A large step starts a turn only when none is in progress. The heading before the step is
        // saved as the turn's start.
        if (Math.abs(preBearing - bearing) > stepBearing && saveStartTurn == 0) {

            saveStartTurn = preBearing;

            delayBearing = duration + now;


            cancelDelayBearing = duration + now;

            if (openMrBoss)
                sEngineTTS.getInstance().onSpeak("set");
        }


        // Once steps fall below the threshold and the deadline has passed, the total change since
        // the start is classified as under 3, under 46, under 91 or under 360 degrees. Example:
        // start 10, settled at 80, change 70, giving "turn2".
        if (delayBearing > 0 && Math.abs(preBearing - bearing) < stepBearing) {
            if (delayBearing == 0)
                delayBearing = duration + now;
            if (now > delayBearing) {
                float turnChange = Math.abs(saveStartTurn - bearing);

                if (turnChange < 3) {
                    if (openMrBoss)
                        sEngineTTS.getInstance().onSpeak("เลี้ยวน้อย");

                } else if (turnChange < 45 + 1) {
                    if (openMrBoss)
                        sEngineTTS.getInstance().onSpeak("turn1");

                } else if (turnChange < 90 + 1) {

                    if (openMrBoss)
                        sEngineTTS.getInstance().onSpeak("turn2");
                    if (lvAcc == turn) {
                        if (openMrBoss) {
                            sEngineTTS.getInstance().onSpeak("เลี้ยววงแคบได้ดี");
                        }


                    }
                } else if (turnChange < 360) {

                    if (openMrBoss)
                        sEngineTTS.getInstance().onSpeak("turn3");
                    if (lvAcc == turn) {
                        if (openMrBoss) {
                            sEngineTTS.getInstance().onSpeak("เลี้ยววงกว้างได้ดีมาก");
                        }


                    }

                }
                // Clearing both lets the next large step start a new turn. The turning method
                // shares delayBearing and saveStartTurn.
                delayBearing = 0;
                saveStartTurn = 0;
            }
        }

    }


    private void mannerBAD(float bearing) {

        // The first heading step over 5 degrees opens a 10-second window, and each such step
        // within it increments cntBearingBad.
        if (Math.abs(preBearing - bearing) > 5) {
            if (delayManner == 0)
                delayManner = System.currentTimeMillis() + (10 * 1000);
            cntBearingBad++;
        }


        // When the window expires, the count and the deadline both reset.
        if (System.currentTimeMillis() > delayManner) {
            cntBearingBad = 0;
            delayManner = 0;
        }


        // Equality tests tie mannerL1 and mannerL2 to counts of exactly 4 and 8. setMannerScore
        // weights them at 10 and 20.
        if (cntBearingBad == 4) {
            mannerL1++;
            if (openMrBoss)
                sEngineTTS.getInstance().onSpeak("bad 1");
        } else if (cntBearingBad == 8) {
            mannerL2++;
            if (openMrBoss)
                sEngineTTS.getInstance().onSpeak("bad 2");

        }

    }

    private void overLimit(float spd, float speedLimit) {

        // Allows 10% over the limit. Example: with limit 50, 52 falls in [50, 55) and adds 500 to
        // speedOver (L1), while 56 adds 1000 (L2). With a limit of 0, every moving reading counts
        // as L2.
        float toleratedSpeed = 1.10f * speedLimit;
        if (between(spd, speedLimit, toleratedSpeed)) {
            speedOverL1++;
            speedOver += 500;
        } else if (spd > toleratedSpeed) {
            speedOverL2++;
            speedOver += 1000;
        }

    }


    float minSpeed, maxSpeed;

    private void detectorDanger(float speed) {


        // minSpeed and maxSpeed start at 0. Trace 20, 25, 31 within 3 s: 20 arms the window with
        // initSpd 20, each new maximum pulls minSpeed up to it, and 31 > 20+10 triggers "over use
        // speed".
        minSpeed = Math.min(minSpeed, speed);
        maxSpeed = Math.max(maxSpeed, speed);
        if (speed > minSpeed && chkMinSpd) {
            initSpd = speed;
            initDelay = System.currentTimeMillis() + 3000;
            chkMinSpd = false;

            maxSpeed = speed;
        } else if (speed == minSpeed) {
            chkMinSpd = true;
        }


        if (speed == maxSpeed) {
            minSpeed = speed;


            if (System.currentTimeMillis() < initDelay && (speed > initSpd + 10)) {
                if (openMrBoss)
                    sEngineTTS.getInstance().onSpeak("over use speed");
            }
        }


    }


    private void breakABS(float change, long now) {

        // Counts rises and negative falls relative to the previous reading. The first event of
        // each kind opens a 10-second window.
        if (change > preAccel) {
            cntAcc++;
            if (timeCntAcc == 0) {
                timeCntAcc = (now + (10 * 1000));
            }

        }

        if (change < preAccel && change < 0) {
            cntBreak++;
            if (timeCntBreak == 0) {
                timeCntBreak = now + (10 * 1000);

            }
        }


        if (timeCntBreak > 0) {
            if (now < timeCntBreak) {
                // More than 2 negative falls inside the window add one goodBreak and restart the
                // count. When the window lapses, both the count and the deadline reset.
                if (cntBreak > 2) {
                    goodBreak++;
                    cntBreak = 0;
                }
            } else {
                timeCntBreak = 0;
                cntBreak = 0;
            }
        }
    }

    int goodCrossWay;

    int goodBreak;

    private void bewareCrossWay(float spd, long now) {

        // running latches on above 10 once any rise level has been set, and only a speed of
        // exactly 0 clears it.
        if (spd > 10 && lvAcc > 0) {
            running = true;

        }
        if (spd == 0) {
            running = false;
        }

        if (spd > 5) {
            passSafetySpeed = false;
        }
        // Slowing below 5 while running, after a level-1 brake, opens a 2-second window. A reading
        // above 5 before the window ends cancels it; otherwise goodCrossWay increments.
        if (running && spd < 5 && lvBreak == 1) {
            passSafetySpeed = true;
            if (timeCrossWay == 0)
                timeCrossWay = now + (1000 * 2);
        }

        if (timeCrossWay > 0 && now > timeCrossWay) {
            timeCrossWay = 0;
            if (passSafetySpeed) {
                passSafetySpeed = false;
                goodCrossWay++;
            }

        }
    }

    private void becarefulScore(float dist, long now) {

        if (speedOn > 0) {
            // A distance in [0, 50) that persists for 10 s adds becarefulL2 and 50 to becareful,
            // and then the timer restarts.
            if (between(dist, 0, 50)) {
                if (startBecareful == 0)
                    startBecareful = now + (10 * 1000);
                if (now > startBecareful) {
                    becarefulL2++;
                    startBecareful = 0;
                    becareful += 50;
                }
            }

            // A distance over 800 starts a 3-second hold, after which countDisDefend increments.
            if (dist > 800 && holdDisDef == 0) {
                holdDisDef = System.currentTimeMillis() + 3000;
            }
            if (holdDisDef > 0 && System.currentTimeMillis() > holdDisDef) {
                holdDisDef = 0;
                countDisDefend++;
            }
        } else {
            startBecareful = 0;
        }
    }

    private void poorDriver(long now) {

        // Any level above 1 opens a 3-second window. Readings inside it where vibration and rise
        // or brake levels are both above 1 count as poorDrive.
        if ((lvAcc > 1 || lvBreak > 1 || lvVib > 1) && timePoorDrive == 0) {
            timePoorDrive = now + 3000;
        }

        if (timePoorDrive > 0) {
            if (now < timePoorDrive) {
                if (lvVib > 1 && (lvAcc > 1 || lvBreak > 1)) {
                    poorDrive++;
                }
            } else {
                timePoorDrive = 0;
            }
        }
    }

    private void turning(long now, float bearing) {

        // Opens a 4-second turn window with a 1-second cancel point, using cvBearing thresholds of
        // 7 below 60 and 2 above 60. Unlike turnChecking, the phrases here are spoken without
        // checking openMrBoss.
        if ((speedOn < 60 && cvBearing > 7 || speedOn > 60 && cvBearing > 2) && delayBearing == 0) {
            delayBearing = now + 4000;
            cancelDelayBearing = now + 1000;
            saveStartTurn = preBearing;
        }

        if (delayBearing > 0) {
            if (now < cancelDelayBearing && saveStartTurn - bearing < 2) {
                delayBearing = 0;
                cvBearing = 0;
            }
            if (now > delayBearing && saveStartTurn - bearing < 2) {
                countNonStraight++;
                sEngineTTS.getInstance().onSpeak("bad driver");
                delayBearing = 0;
                cvBearing = 0;
            }
        }

        int turn;
        if (speedOn > 60) {
            turn = 2;
        } else {
            turn = 1;
        }

        if (cvBearing == 0) {
            countStraight++;
        } else if (cvBearing < 20) {
            sEngineTTS.getInstance().onSpeak("turn1");
        } else if (cvBearing < 50) {
            sEngineTTS.getInstance().onSpeak("turn2");
            if (lvAcc == turn) {
                sEngineTTS.getInstance().onSpeak("เลี้ยววงแคบได้ดี");
            }
        } else if (cvBearing > 50) {
            sEngineTTS.getInstance().onSpeak("turn3");
            if (lvAcc == turn) {
                sEngineTTS.getInstance().onSpeak("เลี้ยววงกว้างได้ดีมาก");
            }
        }
    }


    public void getScore(float dist) {


        if (speedOn <= 0)
            return;


        // Both fields are updated only while moving. getReceiveScore reads the truncated
        // sumDistScore.
        sumDist = dist;


        sumDistScore = (int) (dist);


    }


    boolean notStraight;
    long timeStraight;

    private void checkNonStraight(float newBearing, long now) {
        // Steps under 3 degrees are level 0, under 8 are level 1, and 8 or more are level 2.
        float step = Math.abs(newBearing - preBearing);
        if (step < 3) {
            lvBearing = 0;
        } else if (step < 8) {
            lvBearing = 1;
        } else if (step >= 8) {
            lvBearing = 2;
        }

        // A small drift opens a 3-second window that counts straight and drifting readings. A
        // level-2 step inside the window cancels it, and expiry resets both counts.
        if (lvBearing == 1 && delayStraight == 0) {
            delayStraight = now + (3000);
        }


        if (delayStraight > 0) {
            if (now < delayStraight) {

                if (lvBearing == 0)
                    countStraight++;


                if (lvBearing == 1) {

                    countNonStraight++;
                } else if (lvBearing == 2) {
                    countNonStraight = 0;
                    countStraight = 0;

                    delayStraight = 0;
                }


            } else {

                delayStraight = 0;
                countNonStraight = 0;
                countStraight = 0;

            }
        }


        // More than 3 drifts and more than 2 straight readings together count as one
        // carNonStraight.
        if (countNonStraight > 3 && countStraight > 2) {

            delayStraight = 0;
            countNonStraight = 0;
            countStraight = 0;

            carNonStraight++;
        }


        if (lvBearing == 3) {
            if (lvAcc < 2 || lvBreak < 2) {
                goodTurn++;
            }
        }

    }

    private void styleUseScore() {

        // Opens a one-hour window on the first call. timeSaveOil is never cleared afterwards, so
        // each later call adjusts scoreSaveOil again.
        if (timeSaveOil == 0) {
            timeSaveOil = System.currentTimeMillis() + (60 * 60 * 1000);
        }

        if (System.currentTimeMillis() > timeSaveOil) {
            if (countSaveOil > 3) {
                scoreSaveOil += 100;
            }
            if (countDisOil > 3) {
                scoreSaveOil -= 100;
            }
        }
    }

    private void dangerdash1(float change) {

        double value = change;
        // The first reading above 0.4 opens a 10-second window. More than one reading above 0.4
        // and more than one below -0.5 within it add one dangerDash per call.
        if (value > 0.4) {
            cntDangerDash1++;
            if (durationDangerDash == 0) {
                durationDangerDash = System.currentTimeMillis() + (10 * 1000);
            }
        } else if (value < -0.5) {
            cntDangerDash2++;
        }

        if (durationDangerDash > 0) {
            if (System.currentTimeMillis() < durationDangerDash) {
                if (cntDangerDash1 > 1 && cntDangerDash2 > 1) {
                    dangerDash++;
                }
            } else {
                durationDangerDash = 0;
                cntDangerDash2 = 0;
                cntDangerDash1 = 0;
            }
        }
    }

    private void goodTurn1(long now, float bearing) {

        // A step of more than 1 degree counts toward a turn. The first such step saves the heading
        // and opens a 2-second check.
        if (Math.abs(bearing - preBearing) > 1) {
            countTurn++;
            if (delayStraight == 0) {
                delayStraight = System.currentTimeMillis() + 2000;
                bearing1 = bearing;
            }

            if (decrease && countTurn > 2) {
                perfectSlow = true;
            }

            if (perfectSlow && Math.abs(bearing - preBearing) == 0) {
                if (onAccel > 0.2) {
                    goodTurn++;
                }
                perfectSlow = false;
                countTurn = 0;
            }
        }

        // When the check expires with the heading unchanged since it opened, the turn count
        // resets.
        if (delayStraight > 0 && now >= delayStraight) {
            delayStraight = 0;
            if (Math.abs(bearing - bearing1) == 0) {
                countTurn = 0;
            }
        }
    }

    public void openTTS(boolean isOpen) {
        // Controls every sEngineTTS call except those in turning.
        openMrBoss = isOpen;
    }


    public boolean setLocationStart(Location location) {
        startGo = location;
        return true;
    }

    public boolean setLocationFinish(Location location) {
        finishGo = location;
        return true;
    }


    float driveBad, driveGood;

    public float vibrate;


    public static int calTotalScore(float speed, oScore oScore) {

        // Distance points plus the beCareful and beCool bonuses, minus the damage, danger and
        // reckless penalties, all read from oScore.
        return getScoreDistance(speed) + oScore.beCareful + oScore.beCool -
                (oScore.damage + oScore.danger + oScore.reckless);
    }

    public static boolean canBonusExp(GameScore gScore, float timeJourney) {

        // Bonus applies when loss is under a quarter of the receive score (integer division) and
        // timeJourney exceeds 0.5. Example: receive 403 gives 100, so a loss of 99 qualifies.
        return gScore.getLossScore() < gScore.getReceiveScore() / 4 && timeJourney > 0.5f;
    }


    public int getTotalScore() {
        int loss = getLossScore();
        int rec = getReceiveScore();

        // The result is negative when penalties exceed distance points.
        return rec - loss;


    }

    public int getReceiveScore() {

        return getScoreDistance(sumDistScore);
    }


    /**
     * @return loss score
     */

    public int getLossScore() {

        // Recomputes each penalty and also caches it in its public field. Example: dangerL1=2,
        // dangerL2=1, recklessL1=1 and mannerL1=1 give 20+10+0+10 = 40.
        dangerScore = setDangerScore();

        recklessScore = setRecklessScore();

        damageScore = setDamageScore();

        mannerScore = setMannerScore();

        return dangerScore + recklessScore + damageScore + mannerScore;
    }

    public int setDangerScore() {

        return dangerL1 * 5 + dangerL2 * 10;
    }

    public int setRecklessScore() {

        return recklessL1 * 10;
    }


    public int setDamageScore() {

        // Damage levels are weighted 1, 3 and 6.
        return damageL1 + damageL2 * 3 + damageL3 * 6;

    }


    public int setMannerScore() {

        return mannerL1 * 10 + mannerL2 * 20;
    }

    // share of good in good + bad, as a percentage
    private float calPerScore(float good, float bad) {
        // Example: good 3 and bad 1 give 75. When both are zero, the float division yields NaN
        // instead of throwing.
        return 100 * good / (good + bad);
    }

    public static int getScoreDistance(float dis) {

        // The cast truncates toward zero, so 12.9 becomes 12.
        return (int) dis;
    }

    private int style100per(int total, int loss) {
        // Share of total kept after loss, for example total 200 and loss 50 give 75. It is 0 when
        // total is 0 or loss exceeds total, and the product (total - loss) * 100 is computed in
        // int before the cast.
        if (total >= loss && total != 0) {
            return (int) ((float) ((total - loss) * 100) / total);
        }
        return 0;
    }


}
