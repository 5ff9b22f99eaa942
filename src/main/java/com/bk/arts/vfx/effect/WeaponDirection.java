package com.bk.arts.vfx.effect;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** The direction a weapon art is cast in, held fixed for the whole cast. */
public final class WeaponDirection {
    private static final ThreadLocal<Vec3> CURRENT = new ThreadLocal<>();

    private WeaponDirection() {
    }

    /** Runs the cast with the caster's facing as its direction, so turning mid-cast does not bend it. */
    public static void run(LivingEntity caster, Runnable cast) {
        Vec3 outer = CURRENT.get();
        CURRENT.set(facing(caster));
        try {
            cast.run();
        } finally {
            if (outer == null) CURRENT.remove();
            else CURRENT.set(outer);
        }
    }

    /** The cast's direction, or the caster's horizontal facing outside a cast. */
    public static Vec3 bodyForward(LivingEntity caster) {
        Vec3 current = CURRENT.get();
        return current != null ? current : facing(caster);
    }

    private static Vec3 facing(LivingEntity caster) {
        Vec3 look = caster.getLookAngle();
        return new Vec3(look.x, 0.0, look.z).normalize();
    }
}
