/*
 * Landing half of the Gold Breaker pair. On begin, it removes the height that GoldBreakerFlight
 * stored at takeoff and sets the caster back to it, keeping x and z. On the server, it also puffs
 * clouds at the landing spot.
 */
package com.bk.arts.art;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.ActionAnimation;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Gold Breaker's landing: the caster comes down to the height it took off from, with an impact. */
public class GoldBreakerLanding extends ActionAnimation {
    public GoldBreakerLanding(float transition, AnimationManager.AnimationAccessor<? extends ActionAnimation> accessor) {
        super(transition, accessor, Armatures.BIPED);
    }

    @Override
    public void begin(LivingEntityPatch<?> patch) {
        LivingEntity caster = patch.getOriginal();
        // Removing the entry means a second landing without a fresh flight finds nothing and
        // leaves the caster where it is.
        Double ground = GoldBreakerFlight.TAKEOFF.remove(caster);
        if (ground == null) return;
        Vec3 at = caster.position();
        caster.setPos(new Vec3(at.x, ground, at.z));
        if (caster.level() instanceof ServerLevel level) {
            // Twelve clouds, spread 0.6 sideways and 0.1 up, at speed 0.05.
            level.sendParticles(ParticleTypes.CLOUD, at.x, ground, at.z, 12, 0.6, 0.1, 0.6, 0.05);
        }
    }
}
