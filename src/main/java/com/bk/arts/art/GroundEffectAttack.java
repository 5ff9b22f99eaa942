/*
 * Attack animation whose tick, on the server only, compares each phase's contact time with the
 * span the player advanced this tick. For each contact crossed, it sends a cloud ring and an anvil
 * thud at the caster's feet to nearby players.
 */
package com.bk.arts.art;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** An attack whose strikes land on the ground: each phase's contact raises a ground effect at the caster's feet. */
public class GroundEffectAttack extends AttackAnimation {
    public GroundEffectAttack(float transition, AnimationManager.AnimationAccessor<? extends AttackAnimation> accessor,
                              Phase[] phases) {
        super(transition, accessor, Armatures.BIPED, phases);
    }

    @Override
    public void tick(LivingEntityPatch<?> patch) {
        AnimationPlayer player = patch.getAnimator().getPlayerFor(null);
        LivingEntity caster = patch.getOriginal();
        // Clients return here; the particles and sound go out from the server.
        if (!(caster.level() instanceof ServerLevel level)) return;
        // Example: prev 0.40, elapsed 0.45. A contact at 0.45 fires now, while one at 0.40 fired
        // on the tick that reached it. While time only moves forward, each contact fires once.
        for (Phase phase : this.phases) {
            // The contact is crossed in this tick's span (prev, elapsed].
            if (phase.contact > player.getPrevElapsedTime() && phase.contact <= player.getElapsedTime()) {
                // Twenty clouds spread 1.2 blocks sideways, a wide ring on the ground.
                level.sendParticles(ParticleTypes.CLOUD, caster.position().x, caster.getY(), caster.position().z,
                        20, 1.2, 0.1, 1.2, 0.1);
                // Anvil landing at volume 0.6 and pitch 0.8, a low thud.
                level.playSound(null, caster.position().x, caster.getY(), caster.position().z,
                        SoundEvents.ANVIL_LAND, SoundSource.PLAYERS, 0.6F, 0.8F);
            }
        }
    }
}
