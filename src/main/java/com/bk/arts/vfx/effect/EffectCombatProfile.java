package com.bk.arts.vfx.effect;

import com.bk.arts.vfx.VfxPoise;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * A source-authored hit: fixed poise and stance and a reaction, carried through the stagger context
 * as a token of the form {@code profile:poise/stance/reaction}.
 */
public record EffectCombatProfile(double poise, double stance, String reaction) {
    private static final String PREFIX = "profile:";

    public String token() {
        return PREFIX + poise + "/" + stance + "/" + reaction;
    }

    public static boolean isToken(String text) {
        return text != null && text.startsWith(PREFIX);
    }

    /** The profile a token names; null for anything that is not a well-formed token. */
    public static EffectCombatProfile fromToken(String token) {
        if (!isToken(token)) return null;
        String[] parts = token.substring(PREFIX.length()).split("/", -1);
        if (parts.length != 3) return null;
        try {
            return new EffectCombatProfile(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), parts[2]);
        } catch (NumberFormatException malformed) {
            return null;
        }
    }

    public void hit(LivingEntity target, LivingEntity attacker, Vec3 origin) {
        VfxPoise.fixedHit(target, attacker, poise, stance, reaction, origin);
    }
}
