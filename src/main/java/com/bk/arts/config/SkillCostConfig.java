package com.bk.arts.config;

/** The costs of casting arts. */
public final class SkillCostConfig {
    /** The mana an art of the mod's own magic costs to cast. */
    private static final float OWN_MAGICAL_ART_COST = 40.0F;

    private SkillCostConfig() {
    }

    public static float ownMagicalArtCost() {
        return OWN_MAGICAL_ART_COST;
    }
}
