/*
 * Picks the School a weapon-art clip should use before its effect stage runs. resolve swaps the
 * School in a stage Choice for the one school computes: a Somber wake on the main-hand item
 * decides first for any clip, then, for reviewed clips only, the caster's own School as
 * PiercingFang.school resolves it. Otherwise the configured choice stays. wake turns a
 * SchoolChoice back into a wake name.
 */
package com.bk.arts.vfx.effect;

import com.bk.arts.vfx.flight.School;

import java.util.Locale;
import java.util.Set;

import net.minecraft.world.entity.LivingEntity;

/// Maps reviewed weapon-art clips to a School choice; a live Somber Armaments
/// wake takes precedence over the configured one.
public final class ReviewedArtVariants {

    private static final Set<String> ARTS = Set.of(
            "sacred_blade", "spinning_gravity_thrust", "storm_assault",
            "storm_stomp", "the_poison_flower_blooms_twice", "thundercloud_form",
            "waterfowl_dance", "wave_of_gold", "wolf_assault",
            "impaling_thrust", "divine_beast_frost_stomp");

    public static boolean accepts(String clip) {
        // The trailing underscore is required, so "biped_weapon_skill_storm_stomp_attack1" matches
        // but "biped_weapon_skill_storm_stomp" alone does not.
        return ARTS.stream().anyMatch(a -> clip.startsWith("biped_weapon_skill_" + a + "_"));
    }

    public static EffectStageConfig.SchoolChoice school(
            LivingEntity actor, String clip, EffectStageConfig.SchoolChoice fallback) {
        // The Somber Armaments wake overrides the configured choice for every clip.
        String wake = ArmamentsProperty.currentWakeOf(actor.getMainHandItem(),
                actor.level().getGameTime());
        if (wake != null && ArmamentsProperty.isSomber(actor.getMainHandItem())) {
            School actual = ArmamentsProperty.schoolOfWake(wake);
            // A wake with no School, or a Frenzy or Velvet one, returns NONE instead of the
            // fallback, so the configured choice is suppressed.
            if (actual == null || actual == School.FRENZY || actual == School.VELVET)
                return EffectStageConfig.SchoolChoice.NONE;
            return switch (actual) {
                case GLINT -> EffectStageConfig.SchoolChoice.GLINTSTONE;
                case GRAVITY -> EffectStageConfig.SchoolChoice.GRAVITY;
                // The remaining Schools rely on their constant names matching SchoolChoice names.
                default -> EffectStageConfig.SchoolChoice.valueOf(actual.name());
            };
        }
        if (!accepts(clip)) return fallback;
        // NONE makes PiercingFang.school skip the stage choice and use the caster's Element or
        // Death weapon; null keeps the fallback.
        School actual = PiercingFang.school(actor, EffectStageConfig.SchoolChoice.NONE);
        if (actual == null) return fallback;
        return switch (actual) {
            case GLINT -> EffectStageConfig.SchoolChoice.GLINTSTONE;
            case GRAVITY -> EffectStageConfig.SchoolChoice.GRAVITY;
            default -> EffectStageConfig.SchoolChoice.valueOf(actual.name());
        };
    }

    public static EffectStageConfig.Choice resolve(LivingEntity actor, String clip,
                                                   EffectStageConfig.Choice c) {
        return c.withSchool(school(actor, clip, c.school()));
    }

    public static String wake(EffectStageConfig.SchoolChoice school) {
        return switch (school) {
            case FIRE -> "fiery";
            case FROST -> "frosty";
            case LIGHTNING -> "storm";
            case BLOOD -> "bloody";
            case POISON -> "poisonous";
            case GRAVITY -> "magic";
            case DEATH -> "destined_death";
            case NONE -> null;
            case GLINTSTONE -> "glintstone";
            // HOLY, DARK and WIND reach here, e.g. HOLY gives "holy".
            default -> school.name().toLowerCase(Locale.ROOT);
        };
    }

    private ReviewedArtVariants() {}
}
