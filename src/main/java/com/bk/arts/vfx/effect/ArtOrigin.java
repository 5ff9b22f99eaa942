package com.bk.arts.vfx.effect;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** Where an art's effect starts. */
public final class ArtOrigin {
    private static final ThreadLocal<Vec3> CAST_FROM = new ThreadLocal<>();

    private ArtOrigin() {
    }

    /** A point ahead of the caster along the cast's direction, at mid-height raised by {@code up}. */
    public static Vec3 blade(LivingEntity caster, double forward, double up) {
        return caster.position().add(0.0, caster.getBbHeight() * 0.5 + up, 0.0)
                .add(WeaponDirection.bodyForward(caster).scale(forward));
    }

    /** The ground under the current cast origin, or under the caster outside {@link #castFrom}. */
    public static Vec3 ground(LivingEntity caster) {
        Vec3 from = CAST_FROM.get();
        Vec3 at = from == null ? caster.position() : from;
        return new Vec3(at.x, caster.getY(), at.z);
    }

    /** Runs the cast with its origin at the given point. */
    public static void castFrom(Vec3 origin, Runnable cast) {
        Vec3 outer = CAST_FROM.get();
        CAST_FROM.set(origin);
        try {
            cast.run();
        } finally {
            if (outer == null) CAST_FROM.remove();
            else CAST_FROM.set(outer);
        }
    }
}
