/*
 * Loads per-clip trail profiles once from a bundled JSON resource and uses them to shape
 * weapon-art trails. attach rewrites an animation's trail timing to the profile window. wakeKey
 * turns a namespaced clip id into a wake trail key, either from the profile's school or from the
 * actor's reviewed variant. particleStrength and factor turn elapsed animation time into an
 * intensity that ramps from 0.5 up to 1.0 before contact. ORDER is built from PROFILES, so it must
 * stay declared after PROFILES for static initialisation to see the loaded map.
 */
package com.bk.arts.client;

import com.bk.arts.art.RosterAnimations;
import com.bk.arts.vfx.effect.EffectStageConfig;
import com.bk.arts.vfx.effect.ReviewedArtVariants;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.client.animation.ClientAnimator;
import yesman.epicfight.api.client.animation.Layer;
import yesman.epicfight.api.client.animation.property.ClientAnimationProperties;
import yesman.epicfight.api.client.animation.property.TrailInfo;
import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Wake timing and active intensity for weapon-art trails, in animation seconds. */
public final class VisualTrailProfiles {
	/**
	 * start falls back to 0.0 and extendEnd to false when the JSON omits them; contact, end and
	 * school must be present.
	 */
	private record Profile(double start, double contact, double end, String school, boolean extendEnd) {}

	/**
	 * Read once during class initialisation, so an IOException from load fails the initialiser.
	 */
	private static final Map<String, Profile> PROFILES = load();

	private VisualTrailProfiles() {
	}

	/**
	 * A missing resource gives an empty map, so every lookup returns null and attach leaves
	 * animations untouched. LinkedHashMap keeps the file's order of profiles, which later becomes
	 * each profile's rank.
	 */
	private static Map<String, Profile> load() {
		try (InputStream stream = VisualTrailProfiles.class.getResourceAsStream("/assets/bks_weapon_arts/weapon_art_visual_trails.json")) {
			if (stream == null) {
				return Map.of();
			}
			JsonObject profiles = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("profiles");
			Map<String, Profile> result = new LinkedHashMap<>();
			for (Map.Entry<String, JsonElement> entry : profiles.entrySet()) {
				JsonObject p = entry.getValue().getAsJsonObject();
				result.put(entry.getKey(), new Profile(p.has("start") ? p.get("start").getAsDouble() : 0.0,
						p.get("contact").getAsDouble(),
						p.get("end").getAsDouble(),
						p.get("school").getAsString(),
						p.has("extendEnd") && p.get("extendEnd").getAsBoolean()));
			}
			return Collections.unmodifiableMap(result);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read visual trail rules", e);
		}
	}

	/**
	 * Linear ramp from 0.5 at zero seconds to 1.0 at 0.1 s before contact, clamped at both ends.
	 * Example: contact 0.5 gives full 0.4, so 0.2 s yields 0.75 and anything from 0.4 s on yields
	 * 1.0. A contact of 0.1 or less always gives 1.0.
	 */
	public static float strength(double seconds, double contact) {
		double full = Math.max(0.0, contact - 0.1);
		return (float)(full <= 0.0 ? 1.0 : 0.5 + 0.5 * Math.max(0.0, Math.min(1.0, seconds / full)));
	}

	public static void attach(StaticAnimation animation, String clip) {
		var profile = PROFILES.get(clip);
		if (profile == null) {
			return;
		}
		// The animation's current trails are copied, so the list read here is not edited in place.
		List<TrailInfo> existing = animation.getProperty(ClientAnimationProperties.TRAIL_EFFECT).orElse(List.of());
		List<TrailInfo> trails = new ArrayList<>(existing);
		// With no trails, a single default right-hand tool trail spanning the profile's start to
		// end is added.
		if (trails.isEmpty()) {
			trails.add(TrailInfo.PREVIEWER_DEFAULT_TRAIL.unpackAsBuilder()
					.joint("Tool_R")
					.startPos(new Vec3(0, 0, -0.3))
					.endPos(new Vec3(0, 0, -2.1))
					.itemSkinHand(InteractionHand.MAIN_HAND)
					.time((float) profile.start(), (float) profile.end())
					.create());
		} else {
			// Only the earliest-starting trail is retimed, and it keeps its own end; on ties, the
			// lowest index wins.
			int first = 0;
			for (int i = 1; i < trails.size(); i++) {
				if (trails.get(i).startTime() < trails.get(first).startTime()) {
					first = i;
				}
			}
			var t = trails.get(first);
			trails.set(first, t.unpackAsBuilder().time((float) profile.start(), t.endTime()).create());
		}
		// The latest-ending trail is pushed out to at least profile.end and never shortened.
		if (profile.extendEnd() && !trails.isEmpty()) {
			int last = 0;
			for (int i = 1; i < trails.size(); i++) {
				if (trails.get(i).endTime() > trails.get(last).endTime()) {
					last = i;
				}
			}
			var t = trails.get(last);
			trails.set(last, t.unpackAsBuilder().time(t.startTime(), Math.max(t.endTime(), (float) profile.end())).create());
		}
		// The property is replaced with an immutable copy of the rebuilt list.
		animation.addProperty(ClientAnimationProperties.TRAIL_EFFECT, List.copyOf(trails));
	}

	/**
	 * Accepts only ids in the bks_weapon_arts namespace and keeps the text after the last '/'. For
	 * example, "bks_weapon_arts:arts/vacuum" looks up "vacuum", and "bks_weapon_arts:vacuum" also
	 * looks up "vacuum".
	 */
	private static Profile named(String clip) {
		return clip != null && clip.startsWith("bks_weapon_arts:")
				? PROFILES.get(clip.substring(clip.lastIndexOf('/') + 1).replace("bks_weapon_arts:", "")) : null;
	}

	/** Maps the profile's school to its wake trail key. */
	public static String wakeKey(String clip) {
		Profile p = named(clip);
		// Returns null for unprofiled clips; schools without a listed key are returned unchanged
		// as their own wake key.
		return p == null ? null : switch (p.school()) {
			case "fire" -> "fiery";
			case "frost" -> "frosty";
			case "blood" -> "bloody";
			case "death" -> "destined_death";
			case "sculk" -> "dark";
			case "glintstone" -> "glintstone";
			default -> p.school();
		};
	}

	/** Returns the actor's reviewed variant wake when one applies, otherwise the profile's wake. */
	public static String wakeKey(String clip, LivingEntity actor) {
		// Derives the id the same way named does, since ReviewedArtVariants is asked about the
		// bare id.
		if (clip == null || !clip.startsWith("bks_weapon_arts:")) {
			return null;
		}
		String id = clip.substring(clip.lastIndexOf('/') + 1).replace("bks_weapon_arts:", "");
		if (actor == null || !ReviewedArtVariants.accepts(id)) {
			return wakeKey(clip);
		}
		Profile p = named(clip);
		// The profile's school, or NONE if the clip is unprofiled, is the fallback when the
		// variant doesn't choose a school itself.
		var fallback = profileSchool(p == null ? null : p.school());
		return ReviewedArtVariants.wake(ReviewedArtVariants.school(actor, id, fallback));
	}

	static EffectStageConfig.SchoolChoice profileSchool(String school) {
		// Both school names and wake keys are accepted, so a key produced by wakeKey maps back to
		// the same choice; unknown or blank text gives NONE.
		return school == null ? EffectStageConfig.SchoolChoice.NONE : switch (school.trim().toLowerCase(Locale.ROOT)) {
			case "frost", "frosty" -> EffectStageConfig.SchoolChoice.FROST;
			case "fire", "fiery" -> EffectStageConfig.SchoolChoice.FIRE;
			case "lightning", "storm" -> EffectStageConfig.SchoolChoice.LIGHTNING;
			case "holy" -> EffectStageConfig.SchoolChoice.HOLY;
			case "gravity", "magic" -> EffectStageConfig.SchoolChoice.GRAVITY;
			case "poison", "poisonous" -> EffectStageConfig.SchoolChoice.POISON;
			case "blood", "bloody" -> EffectStageConfig.SchoolChoice.BLOOD;
			case "wind" -> EffectStageConfig.SchoolChoice.WIND;
			case "dark", "sculk" -> EffectStageConfig.SchoolChoice.DARK;
			case "death", "destined_death" -> EffectStageConfig.SchoolChoice.DEATH;
			case "glintstone" -> EffectStageConfig.SchoolChoice.GLINTSTONE;
			default -> EffectStageConfig.SchoolChoice.NONE;
		};
	}

	/** Gates particles to the profile's wake window. */
	public static float particleStrength(String clip, double seconds) {
		Profile p = named(clip);
		// The window check with 1e-6 tolerance applies only when start is above zero, so profiles
		// starting at 0 are never gated, even past their end. Inside the window the strength ramp
		// applies, and unprofiled clips get 1.0.
		if (p != null && p.start() > 0.0 && (seconds < p.start() - 1.0e-6 || seconds > p.end() + 1.0e-6)) {
			return 0.0f;
		}
		return p == null ? 1.0f : strength(seconds, p.contact());
	}

	private static final Layer.Priority[] PRIORITIES = Layer.Priority.values();
	private static final Map<String, Integer> ORDER = profileOrder();

	/**
	 * A profile's rank is its position in the JSON file; factor prefers the lowest rank when
	 * several profiled clips play at once.
	 */
	private static Map<String, Integer> profileOrder() {
		Map<String, Integer> result = new HashMap<>();
		int rank = 0;
		for (String name : PROFILES.keySet()) {
			result.put(name, rank++);
		}
		return Map.copyOf(result);
	}

	/** Multiplier applied to the weapon-art trail colour. */
	public static float factor(EntityPatch<?> owner, float partial) {
		// Non-living owners are not dimmed, and animators that aren't ClientAnimator fall back to
		// the profile scan.
		if (!(owner instanceof LivingEntityPatch<?> living)) {
			return 1.0f;
		}
		if (!(living.getAnimator() instanceof ClientAnimator animator)) {
			return legacyFactor(living, partial);
		}
		// Pick the profiled clip with the lowest profile rank across the base layer
		// and each priority layer.
		String chosen = null;
		int best = Integer.MAX_VALUE;
		// This makes one more pass than there are priorities: i = 0 reads the base layer, and each
		// later i reads the layer for PRIORITIES[i - 1].
		for (int i = 0; i <= PRIORITIES.length; i++) {
			AnimationPlayer clock = (i == 0 ? animator.baseLayer : animator.baseLayer.getLayer(PRIORITIES[i - 1])).animationPlayer;
			if (clock == null || clock.isEnd()) {
				continue;
			}
			String name = RosterAnimations.nameOf(clock.getRealAnimation());
			// Clips without a roster name or without a profile are skipped.
			Integer rank = name == null ? null : ORDER.get(name);
			if (rank != null && rank < best) {
				chosen = name;
				best = rank;
			}
		}
		if (chosen == null) {
			// No profiled clip is playing: full strength.
			return 1.0f;
		}
		AnimationManager.AnimationAccessor<? extends StaticAnimation> accessor = RosterAnimations.byName(chosen);
		Optional<AnimationPlayer> slot = animator.getPlayer(accessor);
		AnimationPlayer player = slot == null ? null : slot.orElse(null);
		// The chosen clip must also be live in its own player slot, running the same animation,
		// before its time is trusted.
		if (player == null || player.isEnd() || player.getRealAnimation() == null
				|| player.getRealAnimation().get() != accessor.get()) {
			// The chosen clip isn't running through its own player; scan all profiles instead.
			return legacyFactor(living, partial);
		}
		// Interpolates between the last two ticks by the partial tick. For example, prev 0.30, now
		// 0.35 and partial 0.4 give 0.32 s.
		double t = player.getPrevElapsedTime() + (player.getElapsedTime() - player.getPrevElapsedTime()) * partial;
		return strength(t, PROFILES.get(chosen).contact());
	}

	/**
	 * Walks profiles in file order and returns the ramp for the first one whose player is live and
	 * running that exact animation, or 1.0 if none is.
	 */
	private static float legacyFactor(LivingEntityPatch<?> living, float partial) {
		for (Map.Entry<String, Profile> entry : PROFILES.entrySet()) {
			AnimationManager.AnimationAccessor<? extends StaticAnimation> accessor = RosterAnimations.byName(entry.getKey());
			if (accessor == null) {
				continue;
			}
			Optional<AnimationPlayer> slot = living.getAnimator().getPlayer(accessor);
			AnimationPlayer player = slot == null ? null : slot.orElse(null);
			if (player == null || player.isEnd() || player.getRealAnimation() == null
					|| player.getRealAnimation().get() != accessor.get()) {
				continue;
			}
			double t = player.getPrevElapsedTime() + (player.getElapsedTime() - player.getPrevElapsedTime()) * partial;
			return strength(t, entry.getValue().contact());
		}
		return 1.0f;
	}
}
