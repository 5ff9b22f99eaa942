package com.bk.arts.client;

import com.bk.arts.art.RosterTimeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.client.animation.property.ClientAnimationProperties;
import yesman.epicfight.api.client.animation.property.TrailInfo;

/** Weapon trails of roster attacks, added to the ones the animation already has. */
public final class ArtTrails {
    private ArtTrails() {
    }

    /** One trail of the held weapon over each phase's hit window. */
    public static void addEquippedWeapon(AttackAnimation animation, List<RosterTimeline.Phase> phases) {
        List<TrailInfo> trails = new ArrayList<>(animation.getProperty(ClientAnimationProperties.TRAIL_EFFECT).orElse(List.of()));
        for (RosterTimeline.Phase phase : phases) {
            trails.add(weapon().time((float) phase.open(), (float) phase.close()).create());
        }
        animation.addProperty(ClientAnimationProperties.TRAIL_EFFECT, List.copyOf(trails));
    }

    /** Destined Death's long trail, reaching past the blade, from its first phase to the clip's end. */
    public static void addDestinedDeath(AttackAnimation animation) {
        List<TrailInfo> trails = new ArrayList<>(animation.getProperty(ClientAnimationProperties.TRAIL_EFFECT).orElse(List.of()));
        float start = animation.phases.length == 0 ? 0.0F : animation.phases[0].preDelay;
        trails.add(weapon().endPos(new Vec3(0, 0, -2.6)).time(start, animation.getTotalTime()).create());
        animation.addProperty(ClientAnimationProperties.TRAIL_EFFECT, List.copyOf(trails));
    }

    private static TrailInfo.Builder weapon() {
        return TrailInfo.PREVIEWER_DEFAULT_TRAIL.unpackAsBuilder().joint("Tool_R").itemSkinHand(InteractionHand.MAIN_HAND);
    }
}
