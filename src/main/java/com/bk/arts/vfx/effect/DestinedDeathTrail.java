package com.bk.arts.vfx.effect;

import com.bk.arts.compat.WeaponArtCoatings;
import com.bk.arts.vfx.flight.School;

import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.types.StaticAnimation;

/** Destined Death leaves its black flame as a wake on the blade from the first swing. */
public final class DestinedDeathTrail {
    public static final String CLIP = "biped_weapon_skill_destined_death_attack1";

    private DestinedDeathTrail() {
    }

    public static void attach(StaticAnimation animation, String clipId) {
        if (!CLIP.equals(clipId)) return;
        animation.addEvents(AnimationEvent.InTimeEvent.create(0.0F,
                (patch, playing, parameters) -> WeaponArtCoatings.apply(patch.getOriginal(), School.DEATH.name()),
                AnimationEvent.Side.SERVER));
    }
}
