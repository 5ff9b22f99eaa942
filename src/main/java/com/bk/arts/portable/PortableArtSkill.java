package com.bk.arts.portable;

import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/** A weapon art carried by a scroll onto any weapon: executing it runs its cast. */
public class PortableArtSkill extends WeaponInnateSkill {
    private final Consumer<ServerPlayerPatch> cast;
    /** The icon the skill shows in the client's skill slot. */
    private final ResourceLocation icon;

    public PortableArtSkill(WeaponInnateSkill.Builder<?> builder, Consumer<ServerPlayerPatch> cast, ResourceLocation icon) {
        super(builder);
        this.cast = cast;
        this.icon = icon;
    }

    @Override
    public void executeOnServer(SkillContainer container, RegistryFriendlyByteBuf args) {
        if (container.getExecutor() instanceof ServerPlayerPatch patch) {
            cast.accept(patch);
        }
    }
}
