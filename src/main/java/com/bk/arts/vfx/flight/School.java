/*
 * Lists the schools that flying effects are drawn in, each tied to one vanilla particle type that
 * callers read through particle() when they spawn effects.
 */
package com.bk.arts.vfx.flight;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;

/** The schools an art's flying effects are drawn in, each with its particle. */
public enum School {
    FIRE(ParticleTypes.FLAME),
    FROST(ParticleTypes.SNOWFLAKE),
    LIGHTNING(ParticleTypes.ELECTRIC_SPARK),
    /**
     * Some schools share a particle: HOLY and GLINT both draw end rods, DARK and DEATH soul fire,
     * FIRE and FRENZY flame, and BLOOD and VELVET damage indicators.
     */
    HOLY(ParticleTypes.END_ROD),
    GLINT(ParticleTypes.END_ROD),
    GRAVITY(ParticleTypes.PORTAL),
    DARK(ParticleTypes.SOUL_FIRE_FLAME),
    BLOOD(ParticleTypes.DAMAGE_INDICATOR),
    POISON(ParticleTypes.ITEM_SLIME),
    WIND(ParticleTypes.CLOUD),
    DEATH(ParticleTypes.SOUL_FIRE_FLAME),
    FRENZY(ParticleTypes.FLAME),
    VELVET(ParticleTypes.DAMAGE_INDICATOR);

    private final SimpleParticleType particle;

    School(SimpleParticleType particle) {
        this.particle = particle;
    }

    public SimpleParticleType particle() {
        return particle;
    }
}
