package com.bk.arts.vfx.effect;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** The weapons bound to Destined Death, whose vacuum slash always takes the death morph. */
public final class VacuumSlashDeathBinding {
    private static final Set<String> DEATH_WEAPONS = Set.of(
            "er_animations:black_knife", "er_animations:malikeths_black_blade");

    private VacuumSlashDeathBinding() {
    }

    public static boolean death(ItemStack weapon) {
        ResourceLocation key = weapon.isEmpty() ? null : BuiltInRegistries.ITEM.getKey(weapon.getItem());
        return key != null && DEATH_WEAPONS.contains(key.toString());
    }
}
