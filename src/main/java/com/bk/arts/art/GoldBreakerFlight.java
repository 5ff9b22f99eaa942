package com.bk.arts.art;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.ActionAnimation;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Gold Breaker's leap: the caster rises and glides forward while the clip plays. */
public class GoldBreakerFlight extends ActionAnimation {
    /** Blocks risen per tick. */
    private static final double LIFT = 0.2;
    /** Blocks glided forward per tick. */
    private static final double GLIDE = 0.15;
    /** The height each caster took off from, where its landing sets it down. */
    static final Map<LivingEntity, Double> TAKEOFF = new WeakHashMap<>();

    public GoldBreakerFlight(float transition, AnimationManager.AnimationAccessor<? extends ActionAnimation> accessor) {
        super(transition, accessor, Armatures.BIPED);
    }

    @Override
    public void begin(LivingEntityPatch<?> patch) {
        TAKEOFF.put(patch.getOriginal(), patch.getOriginal().getY());
    }

    @Override
    public void tick(LivingEntityPatch<?> patch) {
        LivingEntity caster = patch.getOriginal();
        Vec3 forward = caster.getLookAngle();
        caster.setPos(caster.position().add(forward.x * GLIDE, LIFT, forward.z * GLIDE));
    }
}
