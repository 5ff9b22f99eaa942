package com.bk.arts.vfx;

import com.bk.arts.vfx.flight.School;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;

/** The sounds of a reviewed art's effect igniting, by school and moment. */
public final class ReviewedIgnitionSounds {
    private ReviewedIgnitionSounds() {
    }

    /** A launch is pitched higher than other moments. */
    public static void play(ServerLevel level, Vec3 at, School school, String moment) {
        SoundEvent sound = switch (school) {
            case FIRE, FRENZY -> SoundEvents.FIRECHARGE_USE;
            default -> SoundEvents.BEACON_ACTIVATE;
        };
        level.playSound(null, at.x, at.y, at.z, sound, SoundSource.PLAYERS, 1.0F, "launch".equals(moment) ? 1.5F : 1.0F);
    }
}
