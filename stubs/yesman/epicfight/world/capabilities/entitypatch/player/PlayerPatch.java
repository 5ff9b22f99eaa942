// Stand-in for Epic Fight's PlayerPatch: the player's mode, skill slots and event listener.
package yesman.epicfight.world.capabilities.entitypatch.player;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

import yesman.epicfight.api.event.EntityEventListener;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillSlot;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public abstract class PlayerPatch<T extends Player> extends LivingEntityPatch<T> {
    private final Map<SkillSlot, SkillContainer> skills = new HashMap<>();
    private final EntityEventListener eventListener = new EntityEventListener();
    private PlayerMode playerMode = PlayerMode.EPICFIGHT;

    protected PlayerPatch(T original) {
        super(original);
    }

    public PlayerMode getPlayerMode() {
        return playerMode;
    }

    public void toMode(PlayerMode playerMode) {
        this.playerMode = playerMode;
    }

    public SkillContainer getSkill(SkillSlot slot) {
        return skills.computeIfAbsent(slot, s -> new SkillContainer(this));
    }

    public EntityEventListener getEventListener() {
        return eventListener;
    }

    public enum PlayerMode { VANILLA, EPICFIGHT }
}
