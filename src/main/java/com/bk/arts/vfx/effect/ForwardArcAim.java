package com.bk.arts.vfx.effect;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** Aim of effects thrown straight ahead of the caster's body. */
public final class ForwardArcAim {
    /** The least distance ahead of the body an effect starts at. */
    private static final double MIN_REACH = 0.6;

    private ForwardArcAim() {
    }

    /** The point straight ahead of the body, as far out as the given point reaches along it. */
    public static Vec3 frontOrigin(LivingEntity caster, Vec3 reach) {
        Vec3 forward = WeaponDirection.bodyForward(caster);
        double along = Math.max(MIN_REACH, reach.subtract(caster.position()).dot(forward));
        return caster.position().add(forward.scale(along));
    }

    /** The caster's look when pitched, else its body's horizontal forward. */
    public static Vec3 direction(LivingEntity caster, boolean pitched) {
        return pitched ? caster.getLookAngle().normalize() : WeaponDirection.bodyForward(caster);
    }
}
