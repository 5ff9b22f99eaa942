package com.bk.arts.vfx;

import com.bk.arts.BKWeaponArts;
import com.bk.arts.vfx.effect.EffectCombatProfile;
import com.epicfightaddon.api.ExternalHitPoise;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;

/**
 * Deals an art effect's poise and stance through Poise &amp; Stance as the share of the attacker's
 * attack damage the effect carries — 100% of the strike's damage lands as 100% of its poise, 150%
 * as 150%, clamped between {@link #EFFECT_SHARE_FLOOR} and {@link #EFFECT_SHARE_CEILING}.
 */
public final class VfxPoise {

    /** The poise mod's id. */
    private static final String POISE_MOD_ID = "epicfight_poise";

    /** Whether the ExternalHitPoise API is usable; probed on first use. Read through {@link #isLoaded}. */
    private static volatile Boolean apiPresent;

    private VfxPoise() {}

    /** Whether Poise &amp; Stance is loaded and still carries its {@code ExternalHitPoise} API. */
    public static boolean isLoaded() {
        // Never reset to null. Once false, whether from probe() or from Bridge, it stays false for
        // the session. Two threads may both probe on first use.
        Boolean probed = apiPresent;
        if (probed == null) apiPresent = probed = probe();
        return probed;
    }

    private static boolean probe() {
        // The mod must be loaded and still carry the API class.
        if (!ModList.get().isLoaded(POISE_MOD_ID)) return false;
        try {
            // Initialise=false checks that the class is present without running its static setup.
            // Any Throwable counts as absent.
            Class.forName("com.epicfightaddon.api.ExternalHitPoise", false, VfxPoise.class.getClassLoader());
            return true;
        } catch (Throwable t) {
            BKWeaponArts.LOGGER.warn("Poise & Stance is installed but has no ExternalHitPoise API — "
                    + "the arts' effects will deal damage but no poise or stance. Update it to 3.3.0 or newer.");
            return false;
        }
    }

    /** The lowest share an effect hit deals. */
    public static final double EFFECT_SHARE_FLOOR = 0.75;

    /** The highest share an effect hit deals. */
    public static final double EFFECT_SHARE_CEILING = 2.0;

    /** The share an effect earns of its caster's own strike: the damage dealt over the attacker's
     *  attack damage, clamped to the floor and ceiling. */
    public static double effectShare(LivingEntity attacker, float damage) {
        // Callers always get a usable share, never zero or NaN.
        if (attacker == null || damage <= 0.0F) return EFFECT_SHARE_FLOOR;
        AttributeInstance weapon = attacker.getAttribute(Attributes.ATTACK_DAMAGE);
        double base = weapon == null ? 0.0 : weapon.getValue();
        // A near-zero weapon read must not convert incoming damage into a huge share.
        if (base <= 1.0e-4) return EFFECT_SHARE_FLOOR;
        // With attack damage 8: damage 12 gives 1.5, damage 4 gives 0.5 raised to 0.75, and damage
        // 20 gives 2.5 capped at 2.0.
        return Math.max(EFFECT_SHARE_FLOOR, Math.min(EFFECT_SHARE_CEILING, damage / base));
    }

    public static void effectHit(LivingEntity target, LivingEntity attacker, float damageDealt) {
        if (!isLoaded() || target == null || attacker == null || damageDealt <= 0.0f) return;
        // A combat-profile token replaces the weapon-scaled hit entirely.
        if (sourceProfileHit(target, attacker, null, attacker.position())) return;
        double share = effectShare(attacker, damageDealt);
        // Stage the caster's reaction around the poise hit and clear it afterwards.
        StaggerContext.stage(target, attacker, null, attacker.position());
        // The finally clears the staged reaction even if the hit throws.
        try {
            Bridge.externalHit(target, attacker, share, share);
        } finally {
            StaggerContext.clear(target);
        }
    }

    /** Stage one reaction and its origin around one external poise hit. */
    public static void effectHit(LivingEntity target, LivingEntity attacker, float damageDealt,
            String reaction, Vec3 origin) {
        if (!isLoaded() || target == null || attacker == null || damageDealt <= 0.0f) return;
        // A non-null reaction is used as given. Only a null one is captured from the caster.
        if (sourceProfileHit(target, attacker, reaction, origin)) return;
        StaggerContext.stage(target, attacker, reaction, origin);
        double share = effectShare(attacker, damageDealt);
        try {
            Bridge.externalHit(target, attacker, share, share);
        } finally {
            StaggerContext.clear(target);
        }
    }

    /** Deal a poise hit scaled from the attacker's weapon by the given multipliers. */
    public static void externalHit(LivingEntity target, LivingEntity attacker, double poiseMultiplier, double stanceMultiplier) {
        // The multipliers pass through unclamped, unlike the share in effectHit.
        if (!isLoaded()) return;
        StaggerContext.stage(target, attacker, null, attacker.position());
        try {
            Bridge.externalHit(target, attacker, poiseMultiplier, stanceMultiplier);
        } finally {
            StaggerContext.clear(target);
        }
    }

    /**
     * Apply one source-authored hit of fixed poise and stance, without scaling it by the attacker's weapon.
     * Server side only; non-finite or negative amounts are ignored.
     */
    public static void fixedHit(LivingEntity target, LivingEntity attacker, double poiseDamage, double stanceDamage,
            String reaction, Vec3 origin) {
        // The client side returns before any probing, so the fixed-hit probe only ever runs on the
        // server.
        if (target == null || attacker == null || target.level().isClientSide || !Double.isFinite(poiseDamage)
                || !Double.isFinite(stanceDamage) || poiseDamage < 0.0 || stanceDamage < 0.0 || !isLoaded()) return;
        // Probed apart from isLoaded(), since the class can be present without the fixed method.
        // The result is cached.
        if (fixedApiPresent == null) {
            try {
                Class.forName("com.epicfightaddon.api.ExternalHitPoise", false, VfxPoise.class.getClassLoader())
                        .getMethod("fixed", LivingEntity.class, LivingEntity.class, double.class, double.class,
                                boolean.class, Vec3.class);
                fixedApiPresent = true;
            } catch (ReflectiveOperationException | LinkageError error) {
                fixedApiPresent = false;
                BKWeaponArts.LOGGER.warn(
                        "Poise fixed-hit API unavailable; source-profile hits cannot affect poise/stance", error);
            }
        }
        // This is also false after Bridge.fixedHit has hit a LinkageError.
        if (!Boolean.TRUE.equals(fixedApiPresent)) return;
        // Only a "long" reaction asks for a long stagger.
        StaggerContext.stage(target, attacker, reaction, origin);
        try {
            Bridge.fixedHit(target, attacker, poiseDamage, stanceDamage, "long".equals(reaction), origin);
        } finally {
            StaggerContext.clear(target);
        }
    }

    private static volatile Boolean fixedApiPresent;

    /** An effect with a source combat profile deals its own hit; returns whether it had one. */
    private static boolean sourceProfileHit(LivingEntity target, LivingEntity attacker, String reaction, Vec3 origin) {
        String attached = reaction == null ? StaggerContext.capture(attacker) : reaction;
        // A token whose profile does not resolve still returns true, so no weapon-scaled hit
        // follows.
        if (!EffectCombatProfile.isToken(attached)) return false;
        EffectCombatProfile profile = EffectCombatProfile.fromToken(attached);
        if (profile != null) profile.hit(target, attacker, origin);
        return true;
    }

    /** Keeps the direct calls into Poise &amp; Stance in one nested class, linked only when called. */
    private static final class Bridge {
        static void fixedHit(LivingEntity target, LivingEntity attacker, double poise, double stance, boolean longStagger, Vec3 origin) {
            try {
                ExternalHitPoise.fixed(target, attacker, poise, stance, longStagger, origin);
            } catch (LinkageError e) {
                fixedApiPresent = false;
                BKWeaponArts.LOGGER.warn(
                        "Poise fixed-hit API changed; source-profile bridge disabled for this session", e);
            }
        }

        static void externalHit(LivingEntity target, LivingEntity attacker, double poiseMultiplier, double stanceMultiplier) {
            try {
                // Only a LinkageError is caught here. Other exceptions reach the caller, whose
                // finally still clears the stage.
                ExternalHitPoise.weaponScaled(target, attacker, poiseMultiplier, stanceMultiplier);
            } catch (LinkageError e) {
                // The API is missing or changed: stop sending poise from arts for the rest of the session.
                VfxPoise.apiPresent = Boolean.FALSE;
                BKWeaponArts.LOGGER.warn("Poise & Stance rejected an effect hit ({}) — "
                        + "disabling poise from arts for this session. Update it to 3.3.0 or newer.", e.toString());
            }
        }
    }
}
