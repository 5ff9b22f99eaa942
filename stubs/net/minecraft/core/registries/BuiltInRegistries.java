// Stand-in for Minecraft's built-in registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;

public final class BuiltInRegistries {
    /**
     * Unknown ids give null here, unlike Minecraft's defaulted item registry, which gives air.
     */
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = new Registry<>();

    private BuiltInRegistries() {
    }
}
