package com.bk.arts.art;

import com.bk.arts.vfx.effect.EffectCombatProfile;
import com.bk.arts.vfx.effect.EffectStageConfig;
import com.bk.arts.vfx.effect.PiercingFang;
import com.bk.arts.vfx.effect.ReviewedArtVariants;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Casts the effects the roster places in its clips. */
public final class RosterEffectHooks {
    private RosterEffectHooks() {}

    /** The clip's roster effects; none for a clip the roster does not hold. */
    public static List<RosterTimeline.Effect> events(String clipId) {
        RosterTimeline.Clip clip = RosterAnimations.timeline().clip(clipId);
        return clip == null ? List.of() : clip.effects();
    }

    /** Casts one effect for the entity playing the clip; effects cast while reviewing are previews. */
    public static boolean dispatch(String clipId, RosterTimeline.Effect effect, LivingEntityPatch<?> patch) {
        LivingEntity caster = patch.getOriginal();
        if (!(caster.level() instanceof ServerLevel level) || !PiercingFang.CLIP.equals(clipId)) return false;
        EffectStageConfig.Choice choice = ReviewedArtVariants.resolve(caster, clipId, EffectStageConfig.choice(clipId));
        float damage = (float) (caster.getAttributeValue(Attributes.ATTACK_DAMAGE) * effect.damage());
        return PiercingFang.cast(level, caster, choice, EffectCombatProfile.fromToken(effect.profile()), damage,
                RosterReviewPlayback.reviewing(patch));
    }

    /** Runs last on a completed clip: the effects placed at or past its end. */
    public static void finish(String clipId, LivingEntityPatch<?> patch) {
        RosterTimeline.Clip clip = RosterAnimations.timeline().clip(clipId);
        for (RosterTimeline.Effect effect : events(clipId)) {
            if (effect.start() >= clip.duration()) dispatch(clipId, effect, patch);
        }
    }
}
