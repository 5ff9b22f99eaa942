package com.bk.arts.compat;

import com.bk.arts.vfx.effect.ArmamentsProperty;
import com.bk.arts.vfx.flight.School;

import net.minecraft.world.entity.LivingEntity;

/** Coats the held weapon with a cast's school, which then shows as the weapon's wake. */
public final class WeaponArtCoatings {
    /** How long a coating lasts, in game ticks. */
    public static final long DURATION = 600L;

    private WeaponArtCoatings() {
    }

    /** Takes the name of a School; a school without a wake leaves the weapon as it is. */
    public static void apply(LivingEntity caster, String school) {
        String wake = switch (School.valueOf(school)) {
            case FIRE -> "fiery";
            case FROST -> "frosty";
            case LIGHTNING -> "storm";
            case HOLY -> "holy";
            case GLINT -> "glintstone";
            case GRAVITY -> "magic";
            case DARK -> "dark";
            case BLOOD -> "bloody";
            case POISON -> "poisonous";
            case WIND -> "wind";
            case DEATH -> "destined_death";
            case FRENZY, VELVET -> null;
        };
        if (wake != null && !caster.getMainHandItem().isEmpty()) {
            ArmamentsProperty.wake(caster.getMainHandItem(), wake, caster.level().getGameTime() + DURATION);
        }
    }
}
