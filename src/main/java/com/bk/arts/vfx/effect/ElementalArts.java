package com.bk.arts.vfx.effect;

import com.bk.arts.vfx.flight.School;
import com.bk.arts.vfx.flight.SkillFx;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** The elemental forms of weapon skills: what a weapon's element makes of them. */
public final class ElementalArts {
    private ElementalArts() {
    }

    /** The school the skill takes for the caster: death for a bound weapon, else its element's; null when plain. */
    private static School school(LivingEntity caster, Morphs.Skill skill) {
        if (VacuumSlashDeathBinding.death(caster.getMainHandItem())) return School.DEATH;
        Element element = Element.of(caster);
        return Morphs.of(skill, element) == Morphs.Type.NONE ? null : element.school();
    }

    /** The element's glow on the blade as the skill starts; a plain weapon shows nothing. */
    public static void look(LivingEntity caster, Morphs.Skill skill) {
        School school = school(caster, skill);
        if (school != null && caster.level() instanceof ServerLevel level) {
            Vec3 at = origin(caster);
            level.sendParticles(school.particle(), at.x, at.y, at.z, 8, 0.2, 0.2, 0.2, 0.02);
        }
    }

    /** The skill's elemental arc from the origin, for a weapon whose element morphs it; nothing otherwise. */
    public static void cast(ServerLevel level, LivingEntity caster, Vec3 origin, float damage, Morphs.Skill skill,
                            float yaw) {
        School school = school(caster, skill);
        if (school != null) SkillFx.arcFor(level, caster, school, origin, WeaponDirection.bodyForward(caster), yaw, damage);
    }

    /** Where an elemental effect leaves the caster: an arm's length ahead of its eyes. */
    public static Vec3 origin(LivingEntity caster) {
        return caster.getEyePosition().add(WeaponDirection.bodyForward(caster));
    }

    /** The element's slash streaks after a cast. */
    public static void slashLook(LivingEntity caster, Element element, int streaks) {
        if (element.school() != null && caster.level() instanceof ServerLevel level) {
            Vec3 at = origin(caster);
            level.sendParticles(element.school().particle(), at.x, at.y, at.z, streaks, 0.6, 0.3, 0.6, 0.1);
        }
    }
}
