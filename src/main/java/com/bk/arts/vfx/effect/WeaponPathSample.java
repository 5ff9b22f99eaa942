package com.bk.arts.vfx.effect;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.client.animation.property.ClientAnimationProperties;
import yesman.epicfight.api.client.animation.property.TrailInfo;

/** Where the blade is at a time of a clip: the hand held out along the cast's direction, the tip a blade beyond. */
public final class WeaponPathSample {
    /** The blade's length when the clip draws no trail at that time. */
    private static final double BLADE = 1.6;

    private WeaponPathSample() {
    }

    public record Sample(Vec3 hand, Vec3 tip) {
    }

    /** The blade's reach comes from the clip's trail at that time, which spans the blade. */
    public static Sample sample(LivingEntity caster, StaticAnimation animation, float time) {
        double blade = animation.getProperty(ClientAnimationProperties.TRAIL_EFFECT).orElse(List.of()).stream()
                .filter(trail -> trail.startTime() <= time && time <= trail.endTime())
                .mapToDouble(trail -> trail.endPos().length()).findFirst().orElse(BLADE);
        Vec3 forward = WeaponDirection.bodyForward(caster);
        Vec3 hand = caster.getEyePosition().add(0.0, -0.4, 0.0).add(forward.scale(0.6));
        return new Sample(hand, hand.add(forward.scale(blade)));
    }
}
