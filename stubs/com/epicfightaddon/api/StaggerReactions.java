// Stand-in for Poise & Stance's StaggerReactions API: the reaction an attacker's effects carry,
// and the reaction staged on a target for its next hit.
package com.epicfightaddon.api;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public final class StaggerReactions {
    private static final Map<LivingEntity, String> EFFECTS = new WeakHashMap<>();
    private static final Map<LivingEntity, String> STAGED = new WeakHashMap<>();

    private StaggerReactions() {
    }

    /** Set by the addon when an attacker's strike carries a reaction. */
    public static void setEffect(LivingEntity attacker, String reaction) {
        EFFECTS.put(attacker, reaction);
    }

    public static String captureEffect(LivingEntity attacker) {
        return EFFECTS.get(attacker);
    }

    /** A null reaction clears the stage. */
    public static void stage(LivingEntity target, String reaction, Vec3 origin) {
        if (reaction == null) STAGED.remove(target);
        else STAGED.put(target, reaction);
    }

    public static String staged(LivingEntity target) {
        return STAGED.get(target);
    }
}
