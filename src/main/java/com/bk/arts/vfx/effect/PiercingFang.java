package com.bk.arts.vfx.effect;

import com.bk.arts.art.RosterAnimations;
import com.bk.arts.compat.WeaponArtCoatings;
import com.bk.arts.vfx.ReviewedIgnitionSounds;
import com.bk.arts.vfx.flight.School;
import com.bk.arts.vfx.flight.SkillFx;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/// The spear's Piercing Fang: starts at the sampled blade tip (or the body front),
/// then fires a one-shot Glintstone beam or a school-coloured pebble.
public final class PiercingFang {

    /**
     * Clip whose blade path is sampled at RELEASE to find where a live cast starts.
     */
    public static final String CLIP = "biped_weapon_skill_piercing_fang_attack1";
    public static final int SOURCE_EVENT = 30;
    public static final int BEAM_TICKS = 6;
    public static final float RELEASE = 0.85f;
    public static final float BEAM_WIDTH = 0.25f;
    public static final double REACH = 40.0;

    /// Maps the configured School choice to the flight layer's School, without
    /// needing a caster. `NONE` maps to null.
    public static School configured(EffectStageConfig.SchoolChoice choice) {
        // Exhaustive switch with no default, so a new SchoolChoice constant will not compile until
        // it is mapped here.
        return switch (choice) {
            case FIRE -> School.FIRE;
            case FROST -> School.FROST;
            case LIGHTNING -> School.LIGHTNING;
            case HOLY -> School.HOLY;
            case GLINTSTONE -> School.GLINT;
            case GRAVITY -> School.GRAVITY;
            case DARK -> School.DARK;
            case BLOOD -> School.BLOOD;
            case POISON -> School.POISON;
            case WIND -> School.WIND;
            case DEATH -> School.DEATH;
            case NONE -> null;
        };
    }

    /// Resolves the caster's School: a live Somber Armaments wake wins, then an
    /// explicit stage choice, then the caster's Element. Null = no cast.
    public static School school(LivingEntity caster, EffectStageConfig.SchoolChoice choice) {
        // A wake only counts when the item is Somber; otherwise the explicit choice, then the
        // element, decide.
        String wake = ArmamentsProperty.currentWakeOf(caster.getMainHandItem(),
                caster.level().getGameTime());
        if (wake != null && ArmamentsProperty.isSomber(caster.getMainHandItem()))
            return ArmamentsProperty.schoolOfWake(wake);
        if (choice != EffectStageConfig.SchoolChoice.NONE) return configured(choice);
        Element element = Element.of(caster);
        // Frenzy and Velvet have no School here.
        if (element == Element.FRENZY || element == Element.VELVET) return null;
        if (element != Element.NONE) return element.school();
        // Without an element, the Black Knife weapons still cast Death.
        String weapon = BuiltInRegistries.ITEM.getKey(caster.getMainHandItem().getItem()).toString();
        boolean deathWeapon = weapon.equals("er_animations:black_knife")
                || weapon.equals("er_animations:malikeths_black_blade");
        return deathWeapon ? School.DEATH : null;
    }

    public static boolean cast(ServerLevel level, LivingEntity caster, EffectStageConfig.Choice choice,
                               EffectCombatProfile profile, float baseDamage,
                               boolean preview) {
        // A preview with an explicit choice uses it as is, ignoring wake and element; live casts
        // and NONE resolve through the caster.
        School school = !preview || choice.school() == EffectStageConfig.SchoolChoice.NONE
                ? school(caster, choice.school())
                : configured(choice.school());
        // With no school nothing is spawned and the caller gets false.
        if (school == null) return false;
        Vec3 tip = ElementalArts.origin(caster);
        // Only live casts sample the blade tip; previews keep the plain origin.
        if (!preview) tip = WeaponPathSample.sample(caster,
                RosterAnimations.byName(CLIP).get(), RELEASE).tip();
        // Non-Glintstone schools start from the body front at mid-height;
        // Glintstone keeps the weapon tip.
        if (school != School.GLINT) {
            tip = ForwardArcAim.frontOrigin(caster, tip);
            // Half the bounding-box height, e.g. a caster 1.8 tall launches 0.9 above its feet.
            tip = new Vec3(tip.x, caster.getY() + caster.getBbHeight() * 0.5, tip.z);
        }
        // Pull the start back in front of any block between the eyes and it.
        Vec3 eye = caster.getEyePosition();
        BlockHitResult obstruction = level.clip(new ClipContext(eye, tip,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster));
        // Step 0.1 back from the hit toward the eye so the start is not inside the block.
        if (obstruction.getType() != HitResult.Type.MISS)
            tip = obstruction.getLocation().add(eye.subtract(tip).normalize().scale(0.1));
        Vec3 frontward = ForwardArcAim.direction(caster, false);
        if (school == School.GLINT) {
            // Glintstone fires a one-shot beam; other schools launch a pebble.
            SelectedBeam.castForwardOnce(level, caster, Element.GLINT, baseDamage, BEAM_TICKS,
                    profile, BEAM_WIDTH, REACH, !preview, tip, frontward);
            ReviewedIgnitionSounds.play(level, tip, school, "launch");
        } else GlintstonePebble.cast(level, caster, tip, frontward, baseDamage, profile,
                SkillFx.weaponSpearSpec(school, true));
        // Previews stop here, with no coating and no slash look.
        if (preview) return true;
        WeaponArtCoatings.apply(caster, school.name());
        // Same exclusions as school(): Frenzy, Velvet and NONE get no slash look.
        Element element = Element.of(caster);
        if (element != Element.NONE && element != Element.FRENZY && element != Element.VELVET)
            ElementalArts.slashLook(caster, element, 4);
        return true;
    }

    private PiercingFang() {}
}
