// Stand-in for Epic Fight's skill registry: the skills installed in the game, by id.
package yesman.epicfight.skill;

import net.minecraft.core.Registry;

public final class SkillRegistry {
    public static final Registry<Skill> SKILLS = new Registry<>();

    private SkillRegistry() {
    }
}
