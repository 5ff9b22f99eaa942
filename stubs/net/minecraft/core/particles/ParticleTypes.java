// Stand-in for Minecraft's ParticleTypes: the particles the mod sends.
package net.minecraft.core.particles;

/**
 * Bare named records here; Minecraft registers each particle type in its particle type registry.
 */
public final class ParticleTypes {
    public static final SimpleParticleType FLAME = new SimpleParticleType("flame");
    public static final SimpleParticleType SNOWFLAKE = new SimpleParticleType("snowflake");
    public static final SimpleParticleType ELECTRIC_SPARK = new SimpleParticleType("electric_spark");
    public static final SimpleParticleType END_ROD = new SimpleParticleType("end_rod");
    public static final SimpleParticleType PORTAL = new SimpleParticleType("portal");
    public static final SimpleParticleType SOUL_FIRE_FLAME = new SimpleParticleType("soul_fire_flame");
    public static final SimpleParticleType DAMAGE_INDICATOR = new SimpleParticleType("damage_indicator");
    public static final SimpleParticleType ITEM_SLIME = new SimpleParticleType("item_slime");
    public static final SimpleParticleType CLOUD = new SimpleParticleType("cloud");

    private ParticleTypes() {
    }
}
