package com.baidu.location.indoor;

import java.util.TimerTask;

/**
 * The task l's "UpdateData" timer runs every 30 ms: one step-detection tick, l.l().
 */
class n extends TimerTask {

    final l a;

    n(l tracker) {
        a = tracker;
    }

    @Override
    public void run() {
        // Runs on the Timer's own background thread, once per scheduled tick.
        a.l();
    }
}
