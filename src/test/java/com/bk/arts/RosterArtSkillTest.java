/*
 * Drives roster art skills through a player in the test world. It covers casting, follow-up
 * presses inside and after their windows, session ownership, the gold breaker's flight into its
 * landing, mouse-click input for ghostflame, and mana cost, one-action start and tooltips. Timing
 * is checked by ticking the world and reading the clip the player is playing.
 */
package com.bk.arts;

import static host.ExampleHost.playing;
import static org.junit.jupiter.api.Assertions.*;

import com.bk.arts.art.ArtInput;
import com.bk.arts.art.RosterReviewPlayback;
import com.bk.arts.portable.RosterArtSkill;
import com.bk.arts.scroll.ArtCatalogue;
import com.bk.arts.scroll.ArtStamp;
import com.bk.arts.vfx.effect.EffectStageConfig;

import java.util.ArrayList;
import java.util.List;

import host.ExampleHost;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import yesman.epicfight.api.event.EpicFightEventHooks;
import yesman.epicfight.api.event.types.player.ComboAttackEvent;

class RosterArtSkillTest {
    /**
     * Stage clips are this prefix followed by 1, 2 or 3.
     */
    private static final String WATERFOWL = "biped_weapon_skill_waterfowl_dance_attack";
    private final TestWorld world = new TestWorld();

    private static RosterArtSkill skill(String art) {
        return (RosterArtSkill) ArtCatalogue.skill(art);
    }

    /**
     * A press after 9 ticks is inside the follow-up window, so stage 2 plays one tick later. Stage
     * 2 chains to stage 3 after 20 ticks, and 16 ticks after that nothing plays and the session is
     * released.
     */
    @Test
    void castThenFollowupInsideItsWindow() {
        ServerPlayer player = world.holding("waterfowl_dance");
        assertTrue(TestWorld.cast(player));
        assertEquals(WATERFOWL + "1", playing(player));
        world.ticks(9);
        assertTrue(RosterArtSkill.handleInput(player, ArtInput.ART_PRESS));
        world.ticks(1);
        assertEquals(WATERFOWL + "2", playing(player));
        // The followup's clip_end route chains on without input.
        world.ticks(20);
        assertEquals(WATERFOWL + "3", playing(player));
        world.ticks(16);
        assertNull(playing(player));
        assertFalse(skill("waterfowl_dance").ownsSession(player));
    }

    /**
     * A press at tick 16 is too late. Stage 1 keeps playing for 3 more ticks, and then its end
     * route goes straight to stage 3.
     */
    @Test
    void pressAfterTheWindowKeepsTheEndRoute() {
        ServerPlayer player = world.holding("waterfowl_dance");
        TestWorld.cast(player);
        world.ticks(16);
        RosterArtSkill.handleInput(player, ArtInput.ART_PRESS);
        world.ticks(3);
        assertEquals(WATERFOWL + "1", playing(player));
        world.ticks(1);
        assertEquals(WATERFOWL + "3", playing(player));
    }

    /**
     * A second cast is refused while the session runs. Putting an equal but new copy of the weapon
     * in hand ends the session on the next tick, after which presses are not handled.
     */
    @Test
    void secondCastIsIgnoredAndWeaponChangeEndsTheSession() {
        ServerPlayer player = world.holding("waterfowl_dance");
        TestWorld.cast(player);
        world.ticks(2);
        assertFalse(TestWorld.cast(player));
        assertTrue(skill("waterfowl_dance").ownsSession(player));
        player.setItemInHand(InteractionHand.MAIN_HAND, player.getMainHandItem().copy());
        world.ticks(1);
        assertFalse(skill("waterfowl_dance").ownsSession(player));
        assertFalse(RosterArtSkill.handleInput(player, ArtInput.ART_PRESS));
    }

    /**
     * The flight keeps the player above the ground for 11 ticks. On the 12th tick the landing clip
     * starts and the player is back at the starting height. A review then plays both stages,
     * ending on the landing after 20 ticks.
     */
    @Test
    void goldBreakerFlightTurnsIntoTheLanding() {
        ServerPlayer player = world.holding("gold_breaker");
        double ground = player.getY();
        TestWorld.cast(player);
        world.ticks(11);
        assertEquals("biped_weapon_skill_gold_breaker_attack1", playing(player));
        assertTrue(player.getY() > ground);
        world.ticks(1);
        assertEquals("biped_weapon_skill_gold_breaker_attack1_end", playing(player));
        assertEquals(ground, player.getY(), 1.0e-9);
        // A review plays the art's stages one after the other.
        RosterReviewPlayback.start(TestWorld.patch(player), "gold_breaker");
        world.ticks(20);
        assertEquals("biped_weapon_skill_gold_breaker_attack1_end", playing(player));
    }

    /**
     * Each click type gets a fresh player. After the cast and an art press, the skill takes the
     * click and combo attacks are canceled. Eight ticks later, a right click has led to stage 2
     * and an attack click to stage 3.
     */
    @Test
    void ghostflameTakesMouseClicksAndOwnsTheCombo() {
        for (ArtInput click : List.of(ArtInput.RIGHT_CLICK, ArtInput.ATTACK_CLICK)) {
            ServerPlayer player = world.holding("ghostflame_ignition");
            ComboAttackEvent before = TestWorld.patch(player).getEventListener()
                    .post(EpicFightEventHooks.Player.COMBO_ATTACK, new ComboAttackEvent());
            assertFalse(before.isCanceled());
            TestWorld.cast(player);
            assertTrue(RosterArtSkill.handleInput(player, ArtInput.ART_PRESS));
            assertTrue(RosterArtSkill.handleInput(player, click));
            assertTrue(TestWorld.patch(player).getEventListener()
                    .post(EpicFightEventHooks.Player.COMBO_ATTACK, new ComboAttackEvent()).isCanceled());
            world.ticks(8);
            String stage = click == ArtInput.RIGHT_CLICK ? "2" : "3";
            assertEquals("biped_weapon_skill_ghostflame_ignition_attack" + stage, playing(player));
        }
    }

    /**
     * The fang costs no mana until its clip is set to fire, and the static setting is reset in
     * finally. The gold breaker can start with one action unless it is already casting. Tooltips
     * show a follow-up line for waterfowl dance, two lines for ghostflame and none for gold
     * breaker or an unstamped scroll.
     */
    @Test
    void costsStartsAndTooltips() {
        ServerPlayer player = world.holding("piercing_fang");
        RosterArtSkill fang = skill("piercing_fang");
        assertEquals(0.0F, fang.manaCost(TestWorld.patch(player)));
        EffectStageConfig.configure("biped_weapon_skill_piercing_fang_attack1", EffectStageConfig.SchoolChoice.FIRE);
        try {
            assertTrue(fang.manaCost(TestWorld.patch(player)) > 0.0F);
        } finally {
            EffectStageConfig.configure("biped_weapon_skill_piercing_fang_attack1", EffectStageConfig.SchoolChoice.NONE);
        }
        assertTrue(skill("crucible_wings").manaCost(TestWorld.patch(player)) > 0.0F);
        assertTrue(skill("gold_breaker").canStartWithOneAction(player));
        assertFalse(skill("waterfowl_dance").canStartWithOneAction(player));
        ServerPlayer casting = world.holding("gold_breaker");
        TestWorld.cast(casting);
        assertFalse(skill("gold_breaker").canStartWithOneAction(casting));
        assertEquals(List.of("tooltip.bks_weapon_arts.roster_followup"), tooltip("waterfowl_dance"));
        assertEquals(2, tooltip("ghostflame_ignition").size());
        assertTrue(tooltip("gold_breaker").isEmpty());
        assertTrue(tooltip(null).isEmpty());
    }

    /** The tooltip of an art scroll stamped with the art, or of an unstamped one. */
    private static List<String> tooltip(String art) {
        ItemStack scroll = ExampleHost.item("bks_weapon_arts:art_scroll");
        if (art != null) scroll = ArtStamp.stamped(scroll, "bks_weapon_arts:" + art);
        List<Component> lines = new ArrayList<>();
        scroll.getItem().appendHoverText(scroll, null, lines, null);
        return lines.stream().map(Component::getString).toList();
    }
}
