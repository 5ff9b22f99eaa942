/*
 * Verifies that the roster timeline becomes Epic Fight animations and that the client trail
 * profiles shape them. definitions, accessors and byName are cross-checked, so each definition
 * builds one named, registered animation whose states, phases and trails follow its times. One
 * test swaps the static timeline field for a crafted roster and restores it afterwards. The last
 * test drives a player patch through ticks and animation layers to read trail strength.
 */
package com.bk.arts;

import static org.junit.jupiter.api.Assertions.*;

import com.bk.arts.art.GoldBreakerFlight;
import com.bk.arts.art.GoldBreakerLanding;
import com.bk.arts.art.GroundEffectAttack;
import com.bk.arts.art.RosterAnimations;
import com.bk.arts.art.RosterTimeline;
import com.bk.arts.client.VisualTrailProfiles;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;

import org.junit.jupiter.api.Test;

import host.ExampleHost;

import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.animation.types.ActionAnimation;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.client.animation.ClientAnimator;
import yesman.epicfight.api.client.animation.Layer;
import yesman.epicfight.api.client.animation.property.ClientAnimationProperties;
import yesman.epicfight.api.client.animation.property.TrailInfo;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.damagesource.StunType;

class RosterAnimationsTest {
    /**
     * Namespaced clip prefix; without this namespace and folder, wakeKey is expected to give null.
     */
    private static final String CLIP = "bks_weapon_arts:biped/biped_weapon_skill_";
    private final TestWorld world = new TestWorld();

    /**
     * Adds the biped_weapon_skill_ prefix that byName expects to a short clip name.
     */
    private static StaticAnimation built(String clip) {
        return RosterAnimations.byName("biped_weapon_skill_" + clip).get();
    }

    private static List<TrailInfo> trails(String clip) {
        return built(clip).getProperty(ClientAnimationProperties.TRAIL_EFFECT).orElseThrow();
    }

    /**
     * Accessors must come back in definition order. Each clip is inaction at time 0 but not at its
     * recovery time, and skills are blocked at 0 exactly when it has a chain window. A clip with
     * weapon hits has one phase per hit, a last phase ending at its duration and a non-empty trail
     * list; a clip without hits must not be an attack animation.
     */
    @Test
    void everyBundledClipIsBuiltWithItsPhasesStatesAndTrails() {
        List<RosterAnimations.Definition> definitions = RosterAnimations.definitions();
        assertEquals(definitions.stream().map(RosterAnimations.Definition::id).toList(), List.copyOf(RosterAnimations.accessors().keySet()));
        for (RosterAnimations.Definition definition : definitions) {
            var accessor = RosterAnimations.byName(definition.id());
            StaticAnimation animation = accessor.get();
            assertEquals(definition.path(), accessor.registryName().toString());
            assertEquals(definition.id(), RosterAnimations.nameOf(accessor));
            assertTrue(animation.getState(0.0F).inaction());
            assertFalse(animation.getState(definition.recovery()).inaction());
            assertEquals(definition.chain() > 0.0F, !animation.getState(0.0F).canUseSkill());
            if (definition.weaponHits().isEmpty()) {
                assertFalse(animation instanceof AttackAnimation, definition.id());
            } else {
                AttackAnimation attack = assertInstanceOf(AttackAnimation.class, animation);
                assertEquals(definition.weaponHits().size(), attack.phases.length);
                assertEquals(definition.duration(), attack.phases[attack.phases.length - 1].end);
                // substring(19) strips the 19-character biped_weapon_skill_ prefix, which trails
                // adds back through built.
                assertFalse(trails(definition.id().substring(19)).isEmpty(), definition.id());
            }
        }
        assertInstanceOf(GoldBreakerFlight.class, built("gold_breaker_attack1"));
        assertInstanceOf(GoldBreakerLanding.class, built("gold_breaker_attack1_end"));
        assertInstanceOf(GroundEffectAttack.class, built("storm_stomp_attack1"));
        assertInstanceOf(GroundEffectAttack.class, built("storm_assault_attack1"));
        // The flight's direct superclass is ActionAnimation, so it is not an attack animation with
        // phases.
        assertEquals(ActionAnimation.class, built("gold_breaker_attack1").getClass().getSuperclass());
        // Only the second storm assault phase sets a knockdown stun; the first leaves the stun
        // type empty.
        AttackAnimation.Phase slam = ((AttackAnimation) built("storm_assault_attack1")).phases[1];
        assertEquals(StunType.KNOCKDOWN, slam.getProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE).orElseThrow());
        assertTrue(((AttackAnimation) built("storm_assault_attack1")).phases[0].getProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE).isEmpty());
        assertTrue(built("gold_breaker_attack1").getState(0.3F).getState(EntityState.TURNING_LOCKED));
    }

    /**
     * The two phases are 0.02 seconds apart, less than one 0.05-second tick. Widening them to
     * whole ticks makes them overlap, so definitions must throw. The timeline is restored in
     * finally because the field is static.
     */
    @Test
    void aRosterWhoseHitsOverlapOnceWidenedToTicksIsRefused() throws Exception {
        Field field = RosterAnimations.class.getDeclaredField("timeline");
        field.setAccessible(true);
        Object bundled = field.get(null);
        field.set(null, RosterTimeline.read(new StringReader("{\"clips\": [{\"id\": \"bad\", \"duration\": 1.0,"
                + " \"recovery\": 0.8, \"chain\": 0.5, \"phases\": [{\"open\": 0.5, \"close\": 0.62},"
                + " {\"open\": 0.64, \"close\": 0.7}]}], \"arts\": {}}")));
        try {
            assertEquals("Invalid animation hit ordering: bad",
                    assertThrows(IllegalArgumentException.class, RosterAnimations::definitions).getMessage());
        } finally {
            field.set(null, bundled);
        }
    }

    /**
     * Given only a clip, wakeKey gives a profile key. Given an actor as well, it gives a key from
     * the weapon: storm for the plain claymore, frosty for the frosty one. The unprofiled gold
     * breaker reads full strength, while storm_stomp reads 0 at 0.1 and 1 at 0.3.
     */
    @Test
    void visualTrailProfilesShapeTrailsWakesAndStrength() {
        // Without trails of its own, the profile's default trail spans its window.
        assertEquals(List.of(0.2F, 0.8F), window(trails("storm_stomp_attack1").get(0)));
        // With trails, the earliest starts at the profile start and the latest is extended to its end.
        assertEquals(List.of(0.5F, 1.1F), window(trails("piercing_fang_attack1").get(0)));
        assertEquals(List.of(0.3F, 0.5F), window(trails("thundercloud_form_attack1").get(0)));

        assertEquals("lightning", VisualTrailProfiles.wakeKey(CLIP + "storm_stomp_attack1"));
        assertEquals("destined_death", VisualTrailProfiles.wakeKey("bks_weapon_arts:biped_weapon_skill_destined_death_attack1"));
        assertNull(VisualTrailProfiles.wakeKey(CLIP + "gold_breaker_attack1"));
        assertNull(VisualTrailProfiles.wakeKey("biped_weapon_skill_storm_stomp_attack1"));
        ServerPlayer actor = world.holding("storm_stomp");
        assertEquals("storm", VisualTrailProfiles.wakeKey(CLIP + "storm_stomp_attack1", actor));
        actor.setItemInHand(InteractionHand.MAIN_HAND, ExampleHost.weapon("er_animations:claymore_frosty", CapabilityItem.WeaponCategories.GREATSWORD));
        assertEquals("frosty", VisualTrailProfiles.wakeKey(CLIP + "storm_stomp_attack1", actor));

        assertEquals(0.0F, VisualTrailProfiles.particleStrength(CLIP + "storm_stomp_attack1", 0.1));
        assertEquals(1.0F, VisualTrailProfiles.particleStrength(CLIP + "storm_stomp_attack1", 0.3));
        assertEquals(0.5F, VisualTrailProfiles.particleStrength(CLIP + "waterfowl_dance_attack1", 0.0));
        assertEquals(1.0F, VisualTrailProfiles.particleStrength(CLIP + "gold_breaker_attack1", 0.0));

        // With no clip playing, the factor is 1. After two ticks of storm stomp, partial tick 0
        // uses the time one tick back (0.05) and partial tick 1 uses the current time (0.1).
        var patch = TestWorld.patch(actor);
        assertEquals(1.0F, VisualTrailProfiles.factor(patch, 1.0F));
        patch.playAnimationSynchronized(RosterAnimations.byName("biped_weapon_skill_storm_stomp_attack1"), 0.0F);
        world.ticks(2);
        assertEquals(VisualTrailProfiles.strength(0.05, 0.4), VisualTrailProfiles.factor(patch, 0.0F), 1.0e-6);
        assertEquals(VisualTrailProfiles.strength(0.1, 0.4), VisualTrailProfiles.factor(patch, 1.0F), 1.0e-6);
        // With profiled clips on several layers, the one first in the profile file sets the strength.
        String[] others = {"waterfowl_dance", "piercing_fang", "destined_death"};
        // Puts each other profiled clip on its own priority layer while storm stomp keeps playing.
        for (int i = 0; i < others.length; i++) {
            Layer layer = ((ClientAnimator) patch.getAnimator()).baseLayer.getLayer(Layer.Priority.values()[i]);
            layer.animationPlayer.play(RosterAnimations.byName("biped_weapon_skill_" + others[i] + "_attack1"));
        }
        assertEquals(VisualTrailProfiles.strength(0.1, 0.4), VisualTrailProfiles.factor(patch, 1.0F), 1.0e-6);
    }

    /**
     * A trail's start and end times as a list, so a single equality check covers both.
     */
    private static List<Float> window(TrailInfo trail) {
        return List.of(trail.startTime(), trail.endTime());
    }
}
