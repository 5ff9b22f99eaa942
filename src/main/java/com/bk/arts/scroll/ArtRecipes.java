/*
 * Registers the mod's recipe serializers in the "bks_weapon_arts" namespace through a deferred
 * register, which must be added to the mod event bus before any entries are created.
 */
package com.bk.arts.scroll;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The mod's recipe serializers. */
public final class ArtRecipes {
    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(BuiltInRegistries.RECIPE_SERIALIZER, "bks_weapon_arts");

    /**
     * This holder yields the "art_scroll" serializer only once registration has run, so it must
     * not be read earlier.
     */
    public static final DeferredHolder<RecipeSerializer<?>, ArtScrollRecipe.Serializer> ART_SCROLL_SERIALIZER =
            SERIALIZERS.register("art_scroll", ArtScrollRecipe.Serializer::new);

    private ArtRecipes() {}
}
