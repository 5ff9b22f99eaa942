/*
 * Adds a server-side timed event to the Crucible Wings attack clip that bursts end-rod particles
 * around the caster SPREAD seconds into it; attach ignores every other clip id.
 */
package com.bk.arts.vfx.effect;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.types.StaticAnimation;

/** Crucible Wings: the wings spread from the caster's back as it rises. */
public final class CrucibleWings {
    public static final String CLIP = "biped_weapon_skill_crucible_wings_attack1";
    /** When the wings spread, in clip seconds. */
    public static final float SPREAD = 0.2F;

    private CrucibleWings() {
    }

    /**
     * Each call with the matching clip id adds another event to the animation, so calling it twice
     * on one clip doubles the burst.
     */
    public static void attach(StaticAnimation animation, String clipId) {
        if (!CLIP.equals(clipId)) return;
        animation.addEvents(AnimationEvent.InTimeEvent.create(SPREAD, (patch, playing, parameters) -> {
            LivingEntity caster = patch.getOriginal();
            if (caster.level() instanceof ServerLevel level) {
                // Thirty particles spread 1.2 along x, 0.4 along y and 0.2 along z, around a point
                // 1.4 blocks above the caster's feet, at speed 0.02.
                level.sendParticles(ParticleTypes.END_ROD, caster.position().x, caster.getY() + 1.4,
                        caster.position().z, 30, 1.2, 0.4, 0.2, 0.02);
            }
        }, AnimationEvent.Side.SERVER));
    }
}
