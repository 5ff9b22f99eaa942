// Stand-in for Epic Fight's WeaponInnateSkill: a skill that a weapon brings.
package yesman.epicfight.skill.weaponinnate;

import yesman.epicfight.skill.Skill;

public abstract class WeaponInnateSkill extends Skill {
    protected WeaponInnateSkill(Builder<?> builder) {
        super(builder);
    }

    public static Builder<?> createWeaponInnateBuilder() {
        return new Builder<>();
    }

    public static class Builder<B> extends Skill.Builder<B> {
    }
}
