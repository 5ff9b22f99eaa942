// Stand-in for Epic Fight's Skill: the checks before a cast, and the cast itself.
package yesman.epicfight.skill;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.event.EntityEventListener;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public abstract class Skill {
    private final ResourceLocation registryName;

    protected Skill(Builder<?> builder) {
        this.registryName = builder.registryName;
    }

    public void onInitiate(SkillContainer container, EntityEventListener listeners) {
    }

    public void onRemoved(SkillContainer container) {
    }

    /** Only the skill its container holds can be cast. */
    public boolean canExecute(SkillContainer container) {
        return container.getSkill() == this;
    }

    /** Not while the current clip keeps the player in action or blocks skills. */
    public boolean isExecutableState(PlayerPatch<?> executor) {
        EntityState state = executor.getEntityState();
        return !executor.getOriginal().isSpectator() && state.canUseSkill() && !state.inaction();
    }

    public void executeOnServer(SkillContainer container, RegistryFriendlyByteBuf args) {
    }

    public static class Builder<B> {
        private ResourceLocation registryName;

        public Builder<B> setRegistryName(ResourceLocation registryName) {
            this.registryName = registryName;
            return this;
        }
    }
}
