/*
 * Exercises the effect side of the arts in a booted test world: NPC contact skills, the piercing
 * fang cast and how its school is chosen, preview playback of a roster clip, reviewed variants
 * picked per weapon, and how effect hits feed poise and stagger reactions. Casters come from the
 * helper below, so each one stands at the origin facing +z with attack damage 10. Targets are
 * placed in front (+z) or behind. Tests that change static settings restore them in a finally
 * block so later tests see the defaults.
 */
package com.bk.arts;

import static host.ExampleHost.weapon;
import static org.junit.jupiter.api.Assertions.*;

import com.bk.arts.art.RosterReviewPlayback;
import com.bk.arts.essence.EssenceStamp;
import com.bk.arts.portable.NpcWeaponSkills;
import com.bk.arts.vfx.StaggerContext;
import com.bk.arts.vfx.VfxPoise;
import com.bk.arts.vfx.effect.ArmamentsProperty;
import com.bk.arts.vfx.effect.EffectStageConfig;
import com.bk.arts.vfx.effect.Element;
import com.bk.arts.vfx.effect.EffectStageConfig.SchoolChoice;
import com.bk.arts.vfx.effect.PiercingFang;
import com.bk.arts.vfx.effect.ReviewedArtVariants;
import com.bk.arts.vfx.flight.School;
import com.epicfightaddon.api.ExternalHitPoise;
import com.epicfightaddon.api.StaggerReactions;

import java.lang.reflect.Field;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.fml.ModList;

import org.junit.jupiter.api.Test;

import yesman.epicfight.world.capabilities.item.CapabilityItem.WeaponCategories;

class ArtEffectsTest {
    /**
     * Clip used where a test needs a reviewed clip other than the piercing fang's; weapon variants
     * resolve differently for it.
     */
    private static final String STOMP = "biped_weapon_skill_storm_stomp_attack1";
    /**
     * JUnit builds one instance per test method, so each test gets a fresh world and no mobs or
     * wakes carry over.
     */
    private final TestWorld world = new TestWorld();

    /** A mob at the origin facing +z, holding the weapon, with attack damage 10. */
    private LivingEntity caster(String weapon) {
        LivingEntity caster = world.mob(0, 0);
        caster.setItemInHand(InteractionHand.MAIN_HAND, weapon(weapon, WeaponCategories.GREATSWORD));
        caster.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(10.0);
        return caster;
    }

    /**
     * The arc reaches only the mob three blocks ahead, while the one behind stays at 20. The plain
     * claymore takes 6 health (20 to 14), and the fiery variant then takes a further 10 (14 to 4).
     */
    @Test
    void npcVacuumSlashCutsAWindArcInFrontOrTakesTheElementalMorph() {
        LivingEntity front = world.mob(0, 3);
        LivingEntity behind = world.mob(0, -3);
        NpcWeaponSkills.contact(caster("er_animations:claymore"), "VACUUM");
        assertEquals(14.0F, front.getHealth());
        assertEquals(20.0F, behind.getHealth());
        NpcWeaponSkills.contact(caster("er_animations:claymore_fiery"), "VACUUM");
        assertEquals(4.0F, front.getHealth());
        assertEquals(20.0F, behind.getHealth());
    }

    /**
     * With its final flag true, the first cast succeeds but leaves the far mob at 20 and no wake.
     * The fire cast takes 5 from the near mob, misses the one 12 blocks out and leaves a fire wake
     * that overrides both choices until 600 ticks pass. The later glintstone cast hits both mobs
     * for 5 each and leaves a glintstone wake.
     */
    @Test
    void piercingFangFiresABeamOrAPebbleAndLeavesAWake() {
        LivingEntity caster = caster("er_animations:forked_greatsword");
        LivingEntity near = world.mob(0, 4);
        LivingEntity far = world.mob(0, 12);
        EffectStageConfig.Choice glint = new EffectStageConfig.Choice(SchoolChoice.GLINTSTONE);
        assertTrue(PiercingFang.cast(world.level, caster, glint, null, 5.0F, true));
        assertEquals(20.0F, far.getHealth());
        assertNull(ArmamentsProperty.currentWakeOf(caster.getMainHandItem(), world.level.getGameTime()));

        assertTrue(PiercingFang.cast(world.level, caster, glint.withSchool(SchoolChoice.FIRE), null, 5.0F, false));
        assertEquals(15.0F, near.getHealth());
        assertEquals(20.0F, far.getHealth());
        // The live wake now wins over any choice, and over the reviewed clip's fallback.
        assertEquals(School.FIRE, PiercingFang.school(caster, SchoolChoice.GLINTSTONE));
        assertEquals(SchoolChoice.FIRE, ReviewedArtVariants.school(caster, STOMP, SchoolChoice.WIND));
        world.ticks(600);
        assertNull(PiercingFang.school(caster, SchoolChoice.NONE));

        assertTrue(PiercingFang.cast(world.level, caster, glint, null, 5.0F, false));
        assertEquals(10.0F, near.getHealth());
        assertEquals(15.0F, far.getHealth());
        assertEquals("glintstone", ArmamentsProperty.currentWakeOf(caster.getMainHandItem(), world.level.getGameTime()));
    }

    /**
     * The clip is set to glintstone so the preview has an effect to show. After 28 ticks the
     * review has ended and the target is unharmed. The real cast lands on tick 18, not 17, dealing
     * 1 damage, 12 poise and a long reaction.
     */
    @Test
    void theRosterClipCastsThePiercingFang() {
        ServerPlayer player = world.holding("piercing_fang");
        LivingEntity target = world.mob(0, 6);
        EffectStageConfig.configure(PiercingFang.CLIP, SchoolChoice.GLINTSTONE);
        try {
            // A review plays the clip too, but its effects are previews: no damage, no wake.
            assertTrue(RosterReviewPlayback.start(TestWorld.patch(player), "piercing_fang"));
            world.ticks(28);
            assertEquals(20.0F, target.getHealth());
            assertNull(ArmamentsProperty.currentWakeOf(player.getMainHandItem(), world.level.getGameTime()));
            assertFalse(RosterReviewPlayback.reviewing(TestWorld.patch(player)));
            TestWorld.cast(player);
            world.ticks(17);
            assertEquals(20.0F, target.getHealth());
            world.ticks(1);
            assertEquals(19.0F, target.getHealth());
            assertEquals(ExternalHitPoise.FULL - 12.0, ExternalHitPoise.poise(target));
            assertEquals("long", ExternalHitPoise.lastReaction(target));
        } finally {
            EffectStageConfig.configure(PiercingFang.CLIP, SchoolChoice.NONE);
        }
    }

    /**
     * A plain claymore passes the choice through. A frosty claymore forces FROST only on STOMP,
     * not on the fang clip, and two other blades map to DEATH and FIRE. An essence stamp on the
     * plain claymore then yields POISON.
     */
    @Test
    void reviewedVariantsResolveWakeThenCasterThenChoice() {
        LivingEntity plain = caster("er_animations:claymore");
        assertEquals(SchoolChoice.WIND, ReviewedArtVariants.school(plain, STOMP, SchoolChoice.WIND));
        LivingEntity frosty = caster("er_animations:claymore_frosty");
        assertEquals(SchoolChoice.FROST, ReviewedArtVariants.resolve(frosty, STOMP, new EffectStageConfig.Choice(SchoolChoice.WIND)).school());
        assertEquals(SchoolChoice.WIND, ReviewedArtVariants.school(frosty, PiercingFang.CLIP, SchoolChoice.WIND));
        assertEquals(SchoolChoice.DEATH, ReviewedArtVariants.school(caster("er_animations:black_knife"), STOMP, SchoolChoice.WIND));
        assertEquals(SchoolChoice.FIRE, ReviewedArtVariants.school(caster("er_animations:blasphemous_blade"), STOMP, SchoolChoice.WIND));
        plain.setItemInHand(InteractionHand.MAIN_HAND, EssenceStamp.stamped(plain.getMainHandItem(), Element.POISON));
        assertEquals(SchoolChoice.POISON, ReviewedArtVariants.school(plain, STOMP, SchoolChoice.WIND));
        assertEquals("storm", ReviewedArtVariants.wake(SchoolChoice.LIGHTNING));
        assertNull(ReviewedArtVariants.wake(SchoolChoice.NONE));
    }

    /**
     * Attack damage is lowered to 8, so 40 and 2 come back pinned at 2.0 and 0.75. The first
     * 12-point hit takes 12 poise, uses the reaction set on the attacker and leaves nothing
     * staged.
     */
    @Test
    void effectHitsDealTheClampedShareAndStagedReactions() throws Exception {
        LivingEntity attacker = caster("er_animations:claymore");
        attacker.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(8.0);
        LivingEntity target = world.mob(0, 2);
        StaggerReactions.setEffect(attacker, "knockdown");
        VfxPoise.effectHit(target, attacker, 12.0F);
        assertEquals(ExternalHitPoise.FULL - 12.0, ExternalHitPoise.poise(target));
        assertEquals("knockdown", ExternalHitPoise.lastReaction(target));
        assertNull(StaggerReactions.staged(target));
        assertEquals(2.0, VfxPoise.effectShare(attacker, 40.0F));
        assertEquals(0.75, VfxPoise.effectShare(attacker, 2.0F));

        // A nested empty context captures as empty instead of inheriting the outer profile. Under
        // the profile, the 8-point hit takes 5 poise (FULL-12 to FULL-17). Once the context
        // closes, capture falls back to knockdown.
        StaggerContext.with("profile:5.0/3.0/long", () -> {
            assertEquals("", StaggerContext.with("", () -> StaggerContext.capture(attacker)));
            assertEquals("profile:5.0/3.0/long", StaggerContext.capture(attacker));
            VfxPoise.effectHit(target, attacker, 8.0F);
            return null;
        });
        assertEquals(ExternalHitPoise.FULL - 17.0, ExternalHitPoise.poise(target));
        assertEquals(ExternalHitPoise.FULL - 15.0, ExternalHitPoise.stance(target));
        assertEquals("knockdown", StaggerContext.capture(attacker));
        // The drops of 4 poise and 2 stance are 0.5 and 0.25 times the attacker's attack damage of
        // 8.
        VfxPoise.externalHit(target, attacker, 0.5, 0.25);
        assertEquals(ExternalHitPoise.FULL - 21.0, ExternalHitPoise.poise(target));
        assertEquals(ExternalHitPoise.FULL - 17.0, ExternalHitPoise.stance(target));

        // Clearing the cached apiPresent field makes VfxPoise probe the mod list again, so the
        // unloaded mod takes effect and the hit leaves poise unchanged. The finally block reloads
        // the mod and clears the cache once more.
        Field probed = VfxPoise.class.getDeclaredField("apiPresent");
        probed.setAccessible(true);
        ModList.get().setLoaded("epicfight_poise", false);
        probed.set(null, null);
        try {
            VfxPoise.effectHit(target, attacker, 12.0F);
            assertEquals(ExternalHitPoise.FULL - 21.0, ExternalHitPoise.poise(target));
        } finally {
            ModList.get().setLoaded("epicfight_poise", true);
            probed.set(null, null);
        }
    }
}
