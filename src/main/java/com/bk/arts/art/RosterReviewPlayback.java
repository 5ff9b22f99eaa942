package com.bk.arts.art;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.WeakHashMap;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Plays an art's stages one after another as a preview, each stage starting when the last one finishes. */
public final class RosterReviewPlayback {
    /** Per entity, the clips still to play; the head is the one playing. */
    private static final Map<LivingEntityPatch<?>, Deque<String>> REVIEWS = new WeakHashMap<>();

    private RosterReviewPlayback() {}

    /** Starts reviewing the art; false when it has no stage to play. */
    public static boolean start(LivingEntityPatch<?> patch, String art) {
        RosterTimeline.Art found = RosterAnimations.timeline().art(art);
        if (found == null || found.stages().isEmpty()) return false;
        Deque<String> clips = new ArrayDeque<>(found.stages().values());
        // The review is registered after the play, so the interrupted clip's end does not touch it.
        patch.playAnimationSynchronized(RosterAnimations.byName(clips.peek()), 0.0F);
        REVIEWS.put(patch, clips);
        return true;
    }

    public static boolean reviewing(LivingEntityPatch<?> patch) {
        return REVIEWS.containsKey(patch);
    }

    /** A finished stage advances the review; an interrupted one ends it. */
    public static void animationEnded(String clipId, LivingEntityPatch<?> patch, boolean finished) {
        Deque<String> clips = REVIEWS.get(patch);
        if (clips == null || !clipId.equals(clips.peek())) return;
        clips.poll();
        if (!finished || clips.isEmpty()) {
            REVIEWS.remove(patch);
            return;
        }
        patch.playAnimationSynchronized(RosterAnimations.byName(clips.peek()), 0.0F);
    }
}
