// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent EMPTY = of("intentionally_empty");
    public static final SoundEvent ENDER_DRAGON_FLAP = of("entity.ender_dragon.flap");
    public static final SoundEvent FIRECHARGE_USE = of("item.firecharge.use");
    public static final SoundEvent BEACON_ACTIVATE = of("block.beacon.activate");
    public static final SoundEvent ANVIL_LAND = of("block.anvil.land");

    private SoundEvents() {
    }

    /**
     * Built from bare ids here, not taken from Minecraft's sound registry.
     */
    private static SoundEvent of(String path) {
        return new SoundEvent(ResourceLocation.parse(path));
    }
}
