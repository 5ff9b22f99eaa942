/*
 * A shared fixture in which each instance boots its own level through the example host. Its
 * helpers create players and mobs, reach a player's Epic Fight patch and cast from the art slot.
 * ticks advances the level one host tick at a time, which is how the tests move clips and sessions
 * forward.
 */
package com.bk.arts;

import com.bk.arts.art.ArtSkillSlot;
import com.bk.arts.scroll.ArtStamp;

import host.ExampleHost;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

/** A booted world with players and targets, as the example host makes them. */
final class TestWorld {
    final ServerLevel level = ExampleHost.boot();

    /** A player holding a claymore stamped with the art, after one tick has filled its art slot. */
    ServerPlayer holding(String art) {
        ServerPlayer player = ExampleHost.player(level);
        player.setItemInHand(InteractionHand.MAIN_HAND, ArtStamp.stamped(
                ExampleHost.weapon("er_animations:claymore", CapabilityItem.WeaponCategories.GREATSWORD), "bks_weapon_arts:" + art));
        // Without this tick, a cast made straight after holding would find the slot unfilled.
        ticks(1);
        return player;
    }

    static ServerPlayerPatch patch(ServerPlayer player) {
        return EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
    }

    static boolean cast(ServerPlayer player) {
        // Returns whether the ART slot accepted the cast, which the tests expect to be false while
        // a session is running.
        return patch(player).getSkill(ArtSkillSlot.ART).requestCasting(patch(player), null);
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) ExampleHost.tick(level);
    }

    /**
     * Places a plain LivingEntity at height 0 and adds it to the level.
     */
    LivingEntity mob(double x, double z) {
        LivingEntity mob = new LivingEntity(level);
        mob.setPos(new Vec3(x, 0, z));
        level.addFreshEntity(mob);
        return mob;
    }
}
