package com.bk.arts.art;

/** Aligns roster times to the server's 1/20 s ticks, on which hits and events land. */
public final class AttackTickTiming {
    private static final double TICK = 0.05;
    /** Absorbs float error, so a time already on a tick stays there. */
    private static final double EPSILON = 1.0e-6;

    private AttackTickTiming() {}

    /** The hit widened outward: it opens at the tick it starts in and closes at the tick that covers its end. */
    public static RosterTimeline.Phase extend(RosterTimeline.Phase hit) {
        return new RosterTimeline.Phase(Math.floor(hit.open() / TICK + EPSILON) * TICK, close(hit.close()),
                hit.trail(), hit.damage(), hit.reaction());
    }

    /** The first tick at or after the time. */
    public static double close(double time) {
        return Math.ceil(time / TICK - EPSILON) * TICK;
    }
}
