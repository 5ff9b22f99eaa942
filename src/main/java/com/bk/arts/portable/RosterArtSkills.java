package com.bk.arts.portable;

import com.bk.arts.art.RosterAnimations;

import java.util.List;
import java.util.Map;

/** The carriers of the roster arts: one per art of the bundled roster, entered at its first stage. */
public final class RosterArtSkills {
    public record Entry(String id, String art, String entryStage) {}

    private RosterArtSkills() {}

    public static List<Entry> all() {
        return RosterAnimations.timeline().arts().entrySet().stream()
                .map(art -> new Entry(art.getKey(), art.getKey(), art.getValue().stages().keySet().iterator().next()))
                .toList();
    }
}
