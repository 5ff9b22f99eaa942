/*
 * Reads the bundled weapon art roster once, turns each clip into a validated Definition, and
 * registers one Epic Fight animation per clip through the builder passed to build. Clips without
 * weapon hits become action animations, and the rest become attack animations with one phase per
 * hit. Both kinds then receive entity state windows from states and timed and end events from
 * events. build refills the shared ACCESSORS and NAMES maps, so byName, stage, accessors and
 * nameOf give null or empty results until it has run.
 */
package com.bk.arts.art;

import com.bk.arts.client.ArtTrails;
import com.bk.arts.client.SourceChargeAudio;
import com.bk.arts.client.VisualTrailProfiles;
import com.bk.arts.portable.RosterArtSkill;
import com.bk.arts.vfx.effect.CrucibleWings;
import com.bk.arts.vfx.effect.DestinedDeathTrail;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.InteractionHand;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.animation.types.ActionAnimation;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.client.animation.property.ClientAnimationProperties;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.model.armature.HumanoidArmature;

/** Builds action and attack animations, with their states and events, from the bundled weapon art roster. */
public final class RosterAnimations {
    /**
     * Classpath resource read by timeline(); if it is absent that is an error, not an empty
     * roster.
     */
    private static final String RESOURCE = "/assets/bks_weapon_arts/weapon_art_roster.json";

    /**
     * volatile so a thread that sees a non-null value in timeline() also sees the fully read
     * roster without taking the lock.
     */
    private static volatile RosterTimeline timeline;
    /**
     * Roster id to accessor, kept in the order definitions() returns clips; build clears and
     * refills it.
     */
    private static final Map<String, AnimationManager.AnimationAccessor<? extends StaticAnimation>> ACCESSORS = new LinkedHashMap<>();

    /**
     * One weapon contact window, from open to close, holding the values after
     * AttackTickTiming.extend.
     */
    public record Hit(float open, float close) {}
    public record Window(float start, float end) {}
    /**
     * Float copy of one roster clip; validate requires a positive finite duration, recovery and
     * chain within [0, duration], hits in order that close by recovery, and turn windows inside
     * the clip.
     */
    public record Definition(String id, String path, float duration, float recovery, float chain,
                             float transition, List<Hit> weaponHits, List<Window> turnLocks) {}

    /**
     * Reverse of ACCESSORS, keyed by accessor object, so code holding an accessor can recover its
     * roster id.
     */
    private static final Map<Object, String> NAMES = new HashMap<>();

    /** Roster id of an accessor registered by {@link #build}, or null. */
    public static String nameOf(Object accessor) {
        return NAMES.get(accessor);
    }

    private RosterAnimations() {}

    /**
     * Holder class: VALUE is computed on first use, which is the first attack built by attack(),
     * and the same selections are reused from then on.
     */
    private static final class MeleeSelections {
        static final RosterMeleeSelections VALUE =
                RosterMeleeSelections.bundled(timeline());
    }

    /**
     * Read-only view over the live map, so it reflects later build calls and is empty before the
     * first one.
     */
    public static Map<String, AnimationManager.AnimationAccessor<? extends StaticAnimation>> accessors() {
        return Collections.unmodifiableMap(ACCESSORS);
    }

    public static AnimationManager.AnimationAccessor<? extends StaticAnimation> byName(String name) {
        return ACCESSORS.get(name);
    }

    /**
     * Null when the roster has no such stage or when build has not registered that clip id.
     */
    public static AnimationManager.AnimationAccessor<? extends StaticAnimation> stage(String art, String stage) {
        RosterTimeline.Clip clip = timeline().stage(art, stage);
        return clip == null ? null : byName(clip.id());
    }

    /** Lazily reads the bundled roster once. */
    public static RosterTimeline timeline() {
        // Double-checked locking: the fast path reads the volatile field once, and the second null
        // check inside the lock stops two threads from both parsing the file.
        RosterTimeline loaded = timeline;
        if (loaded != null) return loaded;
        synchronized (RosterAnimations.class) {
            if (timeline == null) {
                try (InputStream stream = RosterAnimations.class.getResourceAsStream(RESOURCE)) {
                    if (stream == null) throw new IllegalStateException("Missing animation roster: " + RESOURCE);
                    // An IOException from reading or closing the stream is rethrown unchecked, so
                    // callers see one exception type for any roster read failure.
                    timeline = RosterTimeline.read(new InputStreamReader(stream, StandardCharsets.UTF_8));
                } catch (IOException exception) {
                    throw new IllegalStateException("Cannot read animation roster", exception);
                }
            }
            return timeline;
        }
    }

    static void build(AnimationManager.AnimationBuilder builder) {
        // Clearing first keeps a rebuild from leaving entries for clips that are no longer in the
        // roster.
        ACCESSORS.clear();
        NAMES.clear();
        for (Definition definition : definitions()) {
            // Clips without weapon hits become action animations; the two gold breaker clip ids
            // get their own subclasses, and any other id gets a plain ActionAnimation on the biped
            // armature.
            if (definition.weaponHits().isEmpty()) {
                AnimationManager.AnimationAccessor<ActionAnimation> accessor = builder.nextAccessor(definition.path(), self -> {
                    ActionAnimation animation = "biped_weapon_skill_gold_breaker_attack1_end".equals(definition.id())
                            ? new GoldBreakerLanding(definition.transition(), self)
                            : "biped_weapon_skill_gold_breaker_attack1".equals(definition.id())
                            ? new GoldBreakerFlight(definition.transition(), self)
                            : new ActionAnimation(definition.transition(), self, Armatures.BIPED);
                    states(animation, definition); events(animation, definition); return animation;
                });
                ACCESSORS.put(definition.id(), accessor); NAMES.put(accessor, definition.id());
            } else {
                // Clips with at least one hit become attack animations built by attack().
                AnimationManager.AnimationAccessor<AttackAnimation> accessor = builder.nextAccessor(definition.path(), self -> attack(self, definition));
                ACCESSORS.put(definition.id(), accessor); NAMES.put(accessor, definition.id());
            }
        }
    }

    /**
     * Builds one phase per hit. Each phase starts where the previous one ended and ends at the
     * next hit's open, or at duration for the last. Both windup points sit at the hit's open, and
     * recovery equals the phase end, except the last phase uses the later of its close and the
     * clip recovery. Example: hits (0.2, 0.4) and (0.6, 0.8) with duration 1.5 and recovery 1.0
     * give phase 0 from 0 to 0.6 with contact 0.2 to 0.4, and phase 1 from 0.6 to 1.5 with contact
     * 0.6 to 0.8 and recovery 1.0.
     */
    private static AttackAnimation attack(AnimationManager.AnimationAccessor<AttackAnimation> self, Definition definition) {
        HumanoidArmature armature = Armatures.BIPED.get();
        List<Hit> hits = definition.weaponHits();
        RosterTimeline.Clip source = timeline().clip(definition.id());
        List<RosterTimeline.Phase> sourcePhases = RosterMeleeSelections.weaponPhases(source);
        List<RosterTimeline.Phase> weaponTrails = new ArrayList<>();
        AttackAnimation.Phase[] phases = new AttackAnimation.Phase[hits.size()];
        float start = 0.0F;
        for (int i = 0; i < hits.size(); i++) {
            Hit hit = hits.get(i);
            boolean last = i == hits.size() - 1;
            float end = last ? definition.duration() : hits.get(i + 1).open();
            float recovery = last ? Math.max(hit.close(), definition.recovery()) : end;
            phases[i] = new AttackAnimation.Phase(start, hit.open(), hit.open(), hit.close(),
                    recovery, end, InteractionHand.MAIN_HAND, armature.toolR, null);
            // These two arts get a silent swing sound in place of the default one.
            if (definition.id().contains("thundercloud_form")
                    || definition.id().contains("waterfowl_dance")) {
                phases[i].addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, net.minecraft.sounds.SoundEvents.EMPTY);
            }
            // A roster selection for this phase scales damage by its health multiplier and picks
            // the stun type; for example, reaction "launch" gives KNOCKDOWN, "push" gives LONG,
            // and any unlisted reaction gives SHORT.
            RosterMeleeSelections.Selection selected = MeleeSelections.VALUE.forPhase(source, i);
            if (selected != null) {
                phases[i].addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER,
                        ValueModifier.multiplier(selected.healthMultiplier()));
                phases[i].addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE,
                        switch (selected.reaction()) {
                            case "knockdown", "blowaway", "launch", "slam" ->
                                    yesman.epicfight.world.damagesource.StunType.KNOCKDOWN;
                            case "long", "push", "weakpoint" ->
                                    yesman.epicfight.world.damagesource.StunType.LONG;
                            default -> yesman.epicfight.world.damagesource.StunType.SHORT;
                        });
            }
            // Indexes sourcePhases by the hit index, so it relies on the roster listing a weapon
            // phase at every index whose trail is selected.
            if (MeleeSelections.VALUE.weaponTrail(source, i)) weaponTrails.add(sourcePhases.get(i));
            start = end;
        }
        // Storm stomp and storm assault play their ground effect on impact.
        boolean usesFootEffect = definition.id().equals("biped_weapon_skill_storm_stomp_attack1")
                || definition.id().equals("biped_weapon_skill_storm_assault_attack1");
        AttackAnimation animation = usesFootEffect
                ? new GroundEffectAttack(definition.transition(), self, phases)
                : new AttackAnimation(definition.transition(), self, Armatures.BIPED, phases);
        // A speed factor of 0 stops the wielder's attack speed from changing how fast this
        // animation plays.
        animation.addProperty(AnimationProperty.AttackAnimationProperty.ATTACK_SPEED_FACTOR, 0.0F);
        animation.addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.0F);
        // Trail attachment is only reached on the physical client.
        if (!weaponTrails.isEmpty() && net.neoforged.fml.loading.FMLEnvironment.dist
                == net.neoforged.api.distmarker.Dist.CLIENT) {
            ArtTrails.addEquippedWeapon(animation, weaponTrails);
        }
        if ("biped_weapon_skill_destined_death_attack1".equals(definition.id())
                && net.neoforged.fml.loading.FMLEnvironment.dist == net.neoforged.api.distmarker.Dist.CLIENT) {
            ArtTrails.addDestinedDeath(animation);
        }
        // states and events run before the fallback check because events can attach trails through
        // VisualTrailProfiles, and any trail attached there makes the fallback below skip.
        states(animation, definition); events(animation, definition);
        // Without any trail attached so far, fall back to trails on every weapon phase.
        if (net.neoforged.fml.loading.FMLEnvironment.dist == net.neoforged.api.distmarker.Dist.CLIENT
                && animation.getProperty(ClientAnimationProperties.TRAIL_EFFECT).orElse(List.of()).isEmpty()) {
            ArtTrails.addEquippedWeapon(animation, sourcePhases);
        }
        return animation;
    }

    /**
     * Attaches sound and visual hooks by clip id, schedules the roster's effect events, and adds
     * an end event; the effect and end events run on the server side only.
     */
    private static void events(ActionAnimation animation, Definition definition) {
        ArtTakeoffSound.attach(animation, definition.id());
        if (net.neoforged.fml.loading.FMLEnvironment.dist == net.neoforged.api.distmarker.Dist.CLIENT) {
            VisualTrailProfiles.attach(animation, definition.id());
            SourceChargeAudio.attach(animation, definition.id());
        }
        DestinedDeathTrail.attach(animation, definition.id());
        CrucibleWings.attach(animation, definition.id());
        for (RosterTimeline.Effect event : RosterEffectHooks.events(definition.id())) {
            // Effects that dispatchable rejects for this clip's duration are never scheduled.
            if (!event.dispatchable(definition.duration())) continue;
            // Dispatch at the close tick of the effect's start time.
            animation.addEvents(AnimationEvent.InTimeEvent.create((float) AttackTickTiming.close(event.start()),
                    (patch, playing, parameters) -> RosterEffectHooks.dispatch(definition.id(),
                            event, patch),
                    AnimationEvent.Side.SERVER));
        }
        // The end event's first parameter is TRUE when the animation played to completion; finish
        // runs only then, while the playback and skill listeners are told of every end together
        // with that flag.
        animation.addEvents(AnimationProperty.StaticAnimationProperty.ON_END_EVENTS,
                AnimationEvent.SimpleEvent.create((patch, playing, parameters) -> {
                    boolean finished = Boolean.TRUE.equals(parameters.first());
                    if (finished) RosterEffectHooks.finish(definition.id(), patch);
                    RosterReviewPlayback.animationEnded(definition.id(), patch, finished);
                    RosterArtSkill.animationEnded(definition.id(), patch, finished);
                }, AnimationEvent.Side.SERVER));
    }

    /**
     * Movement, living-motion updates and inaction are held from 0 to recovery, and combos and
     * skill use are blocked until chain. Turning starts as a zero-length unlocked pair, and each
     * roster window then locks it; for example, a window (0.3, 0.5) locks turning for just that
     * span.
     */
    private static void states(ActionAnimation animation, Definition definition) {
        float recovery = definition.recovery();
        animation.newTimePair(0.0F, recovery).addStateRemoveOld(EntityState.MOVEMENT_LOCKED, true);
        animation.newTimePair(0.0F, recovery).addStateRemoveOld(EntityState.UPDATE_LIVING_MOTION, false);
        animation.newTimePair(0.0F, recovery).addStateRemoveOld(EntityState.INACTION, true);
        animation.newTimePair(0.0F, definition.chain()).addStateRemoveOld(EntityState.COMBO_ATTACKS_DOABLE, false);
        animation.newTimePair(0.0F, definition.chain()).addStateRemoveOld(EntityState.SKILL_EXECUTABLE, false);
        animation.newTimePair(0.0F, 0.0F).addStateRemoveOld(EntityState.TURNING_LOCKED, false);
        for (Window window : definition.turnLocks()) {
            animation.newTimePair(window.start(), window.end()).addState(EntityState.TURNING_LOCKED, true);
        }
    }

    /**
     * Converts clips in the order clips() yields them, extending each hit through
     * AttackTickTiming.extend before narrowing to float, so validation checks the extended
     * windows. The first invalid clip throws, no list is returned, and a successful result is
     * immutable.
     */
    public static List<Definition> definitions() {
        List<Definition> definitions = new ArrayList<>();
        for (RosterTimeline.Clip clip : timeline().clips().values()) {
            Definition definition = new Definition(clip.id(), clip.path(), (float) clip.duration(),
                    (float) clip.recovery(), (float) clip.chain(), (float) clip.transition(),
                    clip.weaponHits().stream().map(AttackTickTiming::extend)
                            .map(h -> new Hit((float) h.open(), (float) h.close())).toList(),
                    clip.turnLocks().stream().map(w -> new Window((float) w.start(), (float) w.end())).toList());
            validate(definition); definitions.add(definition);
        }
        return List.copyOf(definitions);
    }

    /**
     * Hits may touch but not overlap, since each open must be at or after the previous close.
     * Example: with duration 1.5 and recovery 1.0, hits (0.2, 0.4) and (0.4, 0.9) pass, while
     * (0.8, 1.2) fails because it closes after recovery. NaN values fail because every comparison
     * with NaN is false.
     */
    private static void validate(Definition definition) {
        if (!(definition.duration() > 0.0F && Float.isFinite(definition.duration())
                && definition.recovery() >= 0.0F && definition.recovery() <= definition.duration()
                && definition.chain() >= 0.0F && definition.chain() <= definition.duration())) {
            throw new IllegalArgumentException("Invalid animation roster duration: " + definition.id());
        }
        float lastClose = 0.0F;
        for (Hit hit : definition.weaponHits()) {
            if (!(hit.open() >= lastClose && hit.close() > hit.open() && hit.close() <= definition.recovery())) {
                throw new IllegalArgumentException("Invalid animation hit ordering: " + definition.id());
            }
            lastClose = hit.close();
        }
        for (Window window : definition.turnLocks()) {
            // A turning window must have positive length and lie within [0, duration].
            if (!(window.start() >= 0.0F && window.end() > window.start() && window.end() <= definition.duration())) {
                throw new IllegalArgumentException("Invalid animation turning window: " + definition.id());
            }
        }
    }
}
