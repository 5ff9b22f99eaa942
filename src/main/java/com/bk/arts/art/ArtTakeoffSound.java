/*
 * Adds a server-side event at time 0 to the two takeoff clips, Gold Breaker's flight and the
 * crucible wings clip. The event plays a dragon flap at the caster's position.
 */
package com.bk.arts.art;

import com.bk.arts.vfx.effect.CrucibleWings;

import java.util.Set;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.types.StaticAnimation;

/** The whoosh of the arts that leave the ground, played as their clip starts. */
public final class ArtTakeoffSound {
    private static final Set<String> TAKEOFFS = Set.of(GoldBreakerTiming.FLIGHT, CrucibleWings.CLIP);

    private ArtTakeoffSound() {}

    public static void attach(StaticAnimation animation, String clipId) {
        // Any other clip is left without the event.
        if (!TAKEOFFS.contains(clipId)) return;
        animation.addEvents(AnimationEvent.InTimeEvent.create(0.0F, (patch, playing, parameters) -> {
            LivingEntity caster = patch.getOriginal();
            // With a null player, no one nearby is excluded, so the caster hears it too; pitch 1.2
            // raises the flap.
            caster.level().playSound(null, caster.position().x, caster.getY(), caster.position().z,
                    SoundEvents.ENDER_DRAGON_FLAP, SoundSource.PLAYERS, 1.0F, 1.2F);
        }, AnimationEvent.Side.SERVER));
    }
}
