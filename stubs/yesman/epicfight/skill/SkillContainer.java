// Stand-in for Epic Fight's SkillContainer: one slot of a player's skills.
package yesman.epicfight.skill;

import net.minecraft.network.RegistryFriendlyByteBuf;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

public class SkillContainer {
    private final PlayerPatch<?> executor;
    private Skill skill;

    public SkillContainer(PlayerPatch<?> executor) {
        this.executor = executor;
    }

    public PlayerPatch<?> getExecutor() {
        return executor;
    }

    public Skill getSkill() {
        return skill;
    }

    /** The old skill is removed before the new one is initiated. */
    public void setSkill(Skill skill) {
        if (this.skill == skill) return;
        if (this.skill != null) this.skill.onRemoved(this);
        this.skill = skill;
        if (skill != null) skill.onInitiate(this, executor.getEventListener());
    }

    /** Runs the skill's own checks, then casts it. */
    public boolean requestCasting(ServerPlayerPatch executor, RegistryFriendlyByteBuf args) {
        if (skill == null || !skill.canExecute(this) || !skill.isExecutableState(executor)) return false;
        skill.executeOnServer(this, args);
        return true;
    }
}
