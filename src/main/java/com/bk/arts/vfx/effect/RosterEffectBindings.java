package com.bk.arts.vfx.effect;

import com.bk.arts.art.RosterEffectHooks;

import net.minecraft.world.entity.LivingEntity;

/** Which roster clips cast an effect for a given caster. */
public final class RosterEffectBindings {
    private RosterEffectBindings() {
    }

    /** True when the clip carries an effect and a school is selected for it, by setting, wake or the caster. */
    public static boolean hasSelectedEffect(String clipId, LivingEntity caster) {
        if (RosterEffectHooks.events(clipId).isEmpty()) return false;
        EffectStageConfig.Choice choice = ReviewedArtVariants.resolve(caster, clipId, EffectStageConfig.choice(clipId));
        return PiercingFang.school(caster, choice.school()) != null;
    }
}
