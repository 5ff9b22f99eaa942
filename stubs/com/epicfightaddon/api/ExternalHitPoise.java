// Stand-in for Poise & Stance's ExternalHitPoise API (an optional mod, not served by any registry):
// each entity's poise and stance, lowered by hits from outside its own combat code.
package com.epicfightaddon.api;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public final class ExternalHitPoise {
    public static final double FULL = 100.0;
    private static final Map<LivingEntity, double[]> BARS = new WeakHashMap<>();
    private static final Map<LivingEntity, String> LAST_REACTION = new WeakHashMap<>();

    private ExternalHitPoise() {
    }

    /** A hit worth the attacker's attack damage times each multiplier. */
    public static void weaponScaled(LivingEntity target, LivingEntity attacker, double poiseMultiplier,
            double stanceMultiplier) {
        double base = attacker.getAttributeValue(Attributes.ATTACK_DAMAGE);
        hit(target, base * poiseMultiplier, base * stanceMultiplier, StaggerReactions.staged(target));
    }

    /** A hit of fixed poise and stance; a long stagger overrides the staged reaction. */
    public static void fixed(LivingEntity target, LivingEntity attacker, double poise, double stance,
            boolean longStagger, Vec3 origin) {
        hit(target, poise, stance, longStagger ? "long" : StaggerReactions.staged(target));
    }

    private static void hit(LivingEntity target, double poise, double stance, String reaction) {
        double[] bar = BARS.computeIfAbsent(target, e -> new double[] {FULL, FULL});
        bar[0] = Math.max(0.0, bar[0] - poise);
        bar[1] = Math.max(0.0, bar[1] - stance);
        LAST_REACTION.put(target, reaction);
    }

    public static double poise(LivingEntity entity) {
        return BARS.getOrDefault(entity, new double[] {FULL, FULL})[0];
    }

    public static double stance(LivingEntity entity) {
        return BARS.getOrDefault(entity, new double[] {FULL, FULL})[1];
    }

    /** The reaction staged when the entity was last hit, null for its ordinary one. */
    public static String lastReaction(LivingEntity entity) {
        return LAST_REACTION.get(entity);
    }
}
