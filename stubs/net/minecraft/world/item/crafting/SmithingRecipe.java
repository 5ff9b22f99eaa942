// Stand-in for Minecraft's SmithingRecipe: what the smithing table asks of a recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's SmithingRecipe, which extends Recipe, this stub extends no interface.
 */
public interface SmithingRecipe {
    boolean isTemplateIngredient(ItemStack stack);

    boolean isBaseIngredient(ItemStack stack);

    boolean isAdditionIngredient(ItemStack stack);

    boolean matches(SmithingRecipeInput input, Level level);

    ItemStack assemble(SmithingRecipeInput input, HolderLookup.Provider registries);

    ItemStack getResultItem(HolderLookup.Provider registries);

    boolean isIncomplete();

    RecipeSerializer<?> getSerializer();
}
