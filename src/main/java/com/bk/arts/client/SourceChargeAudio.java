/*
 * Adds a client-side event at time 0 to the Piercing Fang clip only. The event plays a beacon
 * activation sound at the caster.
 */
package com.bk.arts.client;

import com.bk.arts.vfx.effect.PiercingFang;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.types.StaticAnimation;

/** The charge-up sound of a clip that gathers power before its release, heard on the client. */
public final class SourceChargeAudio {
    private SourceChargeAudio() {
    }

    public static void attach(StaticAnimation animation, String clipId) {
        // Every other clip is left without the event.
        if (!PiercingFang.CLIP.equals(clipId)) return;
        // Time 0 fires as the clip starts, and Side.CLIENT confines it to the client.
        animation.addEvents(AnimationEvent.InTimeEvent.create(0.0F, (patch, playing, parameters) -> {
            LivingEntity caster = patch.getOriginal();
            // Volume 0.8 with pitch 1.4 for a higher, quicker charge.
            caster.level().playSound(null, caster.position().x, caster.getY(), caster.position().z,
                    SoundEvents.BEACON_ACTIVATE, SoundSource.PLAYERS, 0.8F, 1.4F);
        }, AnimationEvent.Side.CLIENT));
    }
}
