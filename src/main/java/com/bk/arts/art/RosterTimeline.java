package com.bk.arts.art;

import com.google.gson.Gson;

import java.io.Reader;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The bundled weapon art roster: its clips, in roster order, and each art's stages and the routes
 * between them. Times are clip seconds.
 */
public record RosterTimeline(Map<String, Clip> clips, Map<String, Art> arts) {

    /** The file's shape; gson fills the records through their canonical constructors. */
    private record Source(List<Clip> clips, Map<String, Art> arts) {}

    public static RosterTimeline read(Reader reader) {
        Source source = new Gson().fromJson(reader, Source.class);
        Map<String, Clip> clips = new LinkedHashMap<>();
        for (Clip clip : source.clips()) clips.put(clip.id(), clip);
        return new RosterTimeline(Collections.unmodifiableMap(clips), Collections.unmodifiableMap(source.arts()));
    }

    public Clip clip(String id) {
        return clips.get(id);
    }

    public Art art(String key) {
        return arts.get(key);
    }

    /** The clip an art plays at a stage, or null when the art or the stage is unknown. */
    public Clip stage(String art, String stage) {
        Art found = arts.get(art);
        String clip = found == null ? null : found.stages().get(stage);
        return clip == null ? null : clips.get(clip);
    }

    public record Clip(String id, double duration, double recovery, double chain, double transition,
                       List<Phase> phases, List<Window> turnLocks, List<Effect> effects) {
        public Clip {
            phases = phases == null ? List.of() : List.copyOf(phases);
            turnLocks = turnLocks == null ? List.of() : List.copyOf(turnLocks);
            effects = effects == null ? List.of() : List.copyOf(effects);
        }

        /** The registry path the clip is built under, which the trail profiles also key on. */
        public String path() {
            return "bks_weapon_arts:biped/" + id;
        }

        /** Every phase of a roster clip is a weapon phase, and its window is the hit. */
        public List<Phase> weaponHits() {
            return phases;
        }
    }

    /** A weapon phase: its hit window, whether the blade trails, its damage share and reaction. */
    public record Phase(double open, double close, boolean trail, double damage, String reaction) {
        public Phase {
            // Any reaction the roster leaves out is a short stun.
            if (reaction == null) reaction = "short";
        }
    }

    public record Window(double start, double end) {}

    /**
     * An effect cast at a time of the clip, dealing {@code damage} times the caster's attack damage,
     * with an optional combat profile token.
     */
    public record Effect(double start, double damage, String profile) {
        /** Only effects inside the clip fire while it plays; those at or past its end run when it finishes. */
        public boolean dispatchable(float duration) {
            return start >= 0.0 && start < duration;
        }
    }

    public record Art(Map<String, String> stages, List<Connection> connections) {
        public Art {
            connections = connections == null ? List.of() : List.copyOf(connections);
        }

        public Connection connection(String stage, String branch) {
            return connections.stream().filter(route -> route.from().equals(stage) && route.branch().equals(branch))
                    .findFirst().orElse(null);
        }
    }

    /**
     * A route from one stage to another, taken in its input window; a missing bound is the clip's end,
     * so a {@code clip_end} route opens as the clip finishes.
     */
    public record Connection(String from, String to, String branch, String trigger, Double open, Double close) {
        /** True when the window is open somewhere in (previous, through]. */
        public boolean available(double previous, double through, double duration) {
            return (open == null ? duration : open) <= through && (close == null ? duration : close) > previous;
        }

        /** True once the time is past the window's close. */
        public boolean expired(double previous, double duration) {
            return previous > (close == null ? duration : close);
        }
    }
}
