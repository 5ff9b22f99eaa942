package com.bk.arts.portable;

import com.bk.arts.art.ArtSkillSlot;
import com.bk.arts.scroll.ArtCatalogue;
import com.bk.arts.scroll.ArtStamp;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/** Art ids as the mod keeps them, and the art skill slot that follows the held weapon. */
public final class PortableArts {
    private PortableArts() {}

    /** The namespaced id of an art; a bare id is the mod's own. Null stays null. */
    public static String redirect(String art) {
        if (art == null) return null;
        return art.indexOf(':') < 0 ? "bks_weapon_arts:" + art : art;
    }

    /** Puts the art the main-hand weapon carries (see {@link ArtStamp#get}) into the player's art slot. */
    static void equip(ServerPlayer player) {
        ServerPlayerPatch patch = EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
        if (patch == null) return;
        ItemStack weapon = player.getMainHandItem();
        String art = redirect(ArtStamp.get(weapon));
        patch.getSkill(ArtSkillSlot.ART).setSkill(art == null ? null : ArtCatalogue.skill(art));
    }

    @EventBusSubscriber(modid = "bks_weapon_arts")
    public static final class Events {
        private Events() {}

        @SubscribeEvent
        public static void playerTick(PlayerTickEvent.Post event) {
            if (event.getEntity() instanceof ServerPlayer player) equip(player);
        }
    }
}
