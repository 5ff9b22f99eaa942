// Stand-in for Minecraft's registry keys.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class Registries {
    /**
     * The key holds only its location here; Minecraft's registry keys also name the root registry.
     */
    public static final ResourceKey<Registry<Item>> ITEM = ResourceKey.createRegistryKey(ResourceLocation.parse("item"));

    private Registries() {
    }
}
