package com.bk.arts.art;

import net.neoforged.bus.api.IEventBus;

import yesman.epicfight.api.animation.AnimationManager;

/** Builds the roster animations when Epic Fight registers animations. */
public final class RosterRegistration {
    private RosterRegistration() {}

    public static void register(IEventBus modBus) {
        modBus.addListener(AnimationManager.AnimationRegistryEvent.class,
                event -> event.newBuilder("bks_weapon_arts", RosterAnimations::build));
    }
}
