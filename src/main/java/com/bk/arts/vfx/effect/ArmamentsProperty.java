package com.bk.arts.vfx.effect;

import com.bk.arts.vfx.flight.School;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/** The Somber Armaments wake: the school a cast leaves on the weapon, until a game time. */
public final class ArmamentsProperty {
    private static final String WAKE = "bks_weapon_arts:wake";
    private static final String UNTIL = "bks_weapon_arts:wake_until";

    private ArmamentsProperty() {
    }

    /** The wake on the weapon, or null when it has none or it has worn off. */
    public static String currentWakeOf(ItemStack weapon, long gameTime) {
        CompoundTag tag = weapon.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        return tag.contains(WAKE) && gameTime < tag.getLong(UNTIL) ? tag.getString(WAKE) : null;
    }

    /** Leaves a wake on the weapon itself, lasting until the given game time. */
    public static void wake(ItemStack weapon, String wake, long until) {
        CustomData.update(DataComponents.CUSTOM_DATA, weapon, tag -> {
            tag.putString(WAKE, wake);
            tag.putLong(UNTIL, until);
        });
    }

    /** Somber weapons are those without an element of their own: only they carry a wake. */
    public static boolean isSomber(ItemStack weapon) {
        return !weapon.isEmpty() && Element.inherent(weapon) == Element.NONE;
    }

    /** The school of a wake key, the inverse of {@link ReviewedArtVariants#wake}; null for one that names none. */
    public static School schoolOfWake(String wake) {
        for (EffectStageConfig.SchoolChoice choice : EffectStageConfig.SchoolChoice.values()) {
            if (wake.equals(ReviewedArtVariants.wake(choice))) return PiercingFang.configured(choice);
        }
        return null;
    }
}
