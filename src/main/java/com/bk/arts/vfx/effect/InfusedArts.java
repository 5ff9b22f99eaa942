package com.bk.arts.vfx.effect;

import net.minecraft.world.entity.LivingEntity;

/** Marks an entity that has cast an infused weapon art. */
public final class InfusedArts {
    public static final String TAG = "bks_weapon_arts.infused_art";

    private InfusedArts() {
    }

    public static void mark(LivingEntity caster) {
        caster.addTag(TAG);
    }
}
