package com.bk.arts.art;

/** When Gold Breaker's flight turns into its landing strike. */
public final class GoldBreakerTiming {
    public static final String FLIGHT = "biped_weapon_skill_gold_breaker_attack1";
    /** Seconds of flight before the strike comes down. */
    public static final double STRIKE = 0.6;

    private GoldBreakerTiming() {}

    public static boolean shouldStrike(String clipId, double elapsed) {
        return FLIGHT.equals(clipId) && elapsed >= STRIKE;
    }
}
