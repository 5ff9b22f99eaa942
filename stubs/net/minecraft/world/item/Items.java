// Stand-in for Minecraft's Items: only air, the item of an empty stack.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = BuiltInRegistries.ITEM.register(ResourceLocation.parse("air"), new Item(new Item.Properties()));

    private Items() {
    }
}
