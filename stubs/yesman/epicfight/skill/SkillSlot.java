// Stand-in for Epic Fight's SkillSlot: a slot of a player's skills.
package yesman.epicfight.skill;

public interface SkillSlot {
}
