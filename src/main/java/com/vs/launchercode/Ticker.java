package com.vs.launchercode;

import android.os.SystemClock;

/** Counts time in whole ticks, so that the camera moves by the time that passed, not per frame. */
public class Ticker {

    private final int rate;
    private long last;

    /** @param rate the length of a tick in milliseconds */
    public Ticker(int rate) {
        this.rate = rate;
        last = SystemClock.uptimeMillis();
    }

    /** The whole ticks since the last call; what is left of a tick counts towards the next call. */
    public int getTicks() {
        long ticks = (SystemClock.uptimeMillis() - last) / rate;
        last += ticks * rate;
        return (int) ticks;
    }
}
