/*
 * Keeps a concurrent map from clip id to the school chosen for that clip's effect stage; an
 * unconfigured clip reads back one shared NONE choice, and configuring a clip again replaces its
 * earlier choice.
 */
package com.bk.arts.vfx.effect;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The school configured for each clip's effect stage; a clip left unset lets the caster decide. */
public final class EffectStageConfig {
    /**
     * NONE is the value that leaves the school for the caster to decide.
     */
    private static final Choice UNSET = new Choice(SchoolChoice.NONE);
    private static final Map<String, Choice> CHOICES = new ConcurrentHashMap<>();

    private EffectStageConfig() {
    }

    public enum SchoolChoice {
        NONE, FIRE, FROST, LIGHTNING, HOLY, GLINTSTONE, GRAVITY, DARK, BLOOD, POISON, WIND, DEATH
    }

    public record Choice(SchoolChoice school) {
        /**
         * Builds a new record and leaves this one unchanged.
         */
        public Choice withSchool(SchoolChoice school) {
            return new Choice(school);
        }
    }

    public static Choice choice(String clip) {
        return CHOICES.getOrDefault(clip, UNSET);
    }

    public static void configure(String clip, SchoolChoice school) {
        CHOICES.put(clip, new Choice(school));
    }
}
