/*
 * bundled builds, from a timeline, a list per clip id that runs parallel to the clip's weapon
 * phases, so phase index i reads entry i. forPhase answers null for a phase with no damage or past
 * the list's end. weaponTrail reads the timeline's phases directly rather than the stored
 * selections.
 */
package com.bk.arts.art;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The damage and reaction each roster clip's weapon phases deal. */
public final class RosterMeleeSelections {

    public record Selection(float healthMultiplier, String reaction) {}

    /** Per clip id, one selection per weapon phase; null where a phase deals no damage of its own. */
    private final Map<String, List<Selection>> byClip;

    private RosterMeleeSelections(Map<String, List<Selection>> byClip) {
        this.byClip = byClip;
    }

    public static RosterMeleeSelections bundled(RosterTimeline timeline) {
        Map<String, List<Selection>> byClip = new HashMap<>();
        for (RosterTimeline.Clip clip : timeline.clips().values()) {
            // A phase with damage 0 or less becomes null; damages [1.5, 0.0] give [Selection(1.5,
            // reaction), null].
            byClip.put(clip.id(), weaponPhases(clip).stream()
                    .map(phase -> phase.damage() > 0.0 ? new Selection((float) phase.damage(), phase.reaction()) : null)
                    .toList());
        }
        return new RosterMeleeSelections(byClip);
    }

    public static List<RosterTimeline.Phase> weaponPhases(RosterTimeline.Clip clip) {
        return clip.weaponHits();
    }

    public Selection forPhase(RosterTimeline.Clip clip, int phase) {
        List<Selection> selections = byClip.get(clip.id());
        // An unknown clip or an index at or past the end also gives null, the same as a phase with
        // no damage.
        return selections == null || phase >= selections.size() ? null : selections.get(phase);
    }

    public boolean weaponTrail(RosterTimeline.Clip clip, int phase) {
        List<RosterTimeline.Phase> phases = weaponPhases(clip);
        // An index past the clip's phases means no trail.
        return phase < phases.size() && phases.get(phase).trail();
    }
}
