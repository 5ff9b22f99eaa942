package com.bk.arts.compat;

import com.bk.arts.vfx.effect.ArmamentsProperty;
import com.bk.arts.vfx.effect.EffectStageConfig;
import com.bk.arts.vfx.effect.ReviewedArtVariants;
import com.bk.arts.vfx.flight.School;

import net.minecraft.world.entity.LivingEntity;

/** Coats the held weapon with a cast's school, which then shows as the weapon's wake. */
public final class WeaponArtCoatings {
    /** How long a coating lasts, in game ticks. */
    public static final long DURATION = 600L;

    private WeaponArtCoatings() {
    }

    /** Takes the name of a School; Frenzy and Velvet have no wake and leave the weapon as it is. */
    public static void apply(LivingEntity caster, String school) {
        School cast = School.valueOf(school);
        if (cast == School.FRENZY || cast == School.VELVET || caster.getMainHandItem().isEmpty()) return;
        String wake = ReviewedArtVariants.wake(cast == School.GLINT
                ? EffectStageConfig.SchoolChoice.GLINTSTONE : EffectStageConfig.SchoolChoice.valueOf(cast.name()));
        ArmamentsProperty.wake(caster.getMainHandItem(), wake, caster.level().getGameTime() + DURATION);
    }
}
