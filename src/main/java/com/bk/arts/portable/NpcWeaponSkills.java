package com.bk.arts.portable;

import com.bk.arts.vfx.effect.ArtOrigin;
import com.bk.arts.vfx.effect.Element;
import com.bk.arts.vfx.effect.ElementalArts;
import com.bk.arts.vfx.effect.InfusedArts;
import com.bk.arts.vfx.effect.Morphs;
import com.bk.arts.vfx.effect.VacuumSlashDeathBinding;
import com.bk.arts.vfx.effect.WeaponDirection;
import com.bk.arts.vfx.flight.School;
import com.bk.arts.vfx.flight.SkillFx;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Server-side weapon-art contacts for NPC casters. */
public final class NpcWeaponSkills {
	private NpcWeaponSkills() {}

	/** Applies one skill contact for the caster; only "VACUUM" is handled. */
	public static void contact(LivingEntity caster, String skill) {
		// Run under the caster's weapon direction.
		WeaponDirection.run(caster, () -> {
			// Does nothing for a dead caster or off the server.
			if (caster.isAlive() && caster.level() instanceof ServerLevel level) {
				if ("VACUUM".equals(skill)) {
					// The plain wind arc deals 60% of this attack damage.
					float damage = (float)caster.getAttributeValue(Attributes.ATTACK_DAMAGE);
					Morphs.Skill morph = Morphs.Skill.VACUUM_SLASH;
					InfusedArts.mark(caster);
					// The wind arc fires only when neither an elemental morph nor a death binding
					// applies. The elemental cast below still runs either way.
					boolean plain = Morphs.of(morph, Element.of(caster)) == Morphs.Type.NONE
							&& !VacuumSlashDeathBinding.death(caster.getMainHandItem());
					if (plain) {
						// Without an elemental or death morph, fire a plain wind arc.
						SkillFx.arcFor(level, caster, School.WIND,
								ArtOrigin.blade(caster, 1.8, 0.0),
								WeaponDirection.bodyForward(caster), 0.0f, damage * 0.6f);
					}
					ElementalArts.look(caster, morph);
					// Cast the elemental art from the blade origin.
					ArtOrigin.castFrom(
							ArtOrigin.blade(caster, 1.8, 0.0),
							() -> ElementalArts.cast(level, caster, ArtOrigin.ground(caster),
							damage, morph, 0.0f));
				}
			}
		});
	}
}
