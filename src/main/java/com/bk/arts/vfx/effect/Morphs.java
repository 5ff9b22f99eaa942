package com.bk.arts.vfx.effect;

/** How an element changes a weapon skill's effect. */
public final class Morphs {
    private Morphs() {
    }

    public enum Skill {
        VACUUM_SLASH
    }

    public enum Type {
        NONE, ELEMENTAL, DEATH
    }

    /** Plain, frenzied and velvet weapons keep the skill's own effect; occult ones take the death morph. */
    public static Type of(Skill skill, Element element) {
        return switch (element) {
            case NONE, FRENZY, VELVET -> Type.NONE;
            case OCCULT -> Type.DEATH;
            default -> Type.ELEMENTAL;
        };
    }
}
