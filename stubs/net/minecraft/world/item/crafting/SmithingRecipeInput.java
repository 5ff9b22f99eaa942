// Stand-in for Minecraft's SmithingRecipeInput: the template, base and addition slots.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

/**
 * Unlike Minecraft's, this record does not implement RecipeInput.
 */
public record SmithingRecipeInput(ItemStack template, ItemStack base, ItemStack addition) {
    public ItemStack getItem(int slot) {
        return switch (slot) {
            case 0 -> template;
            case 1 -> base;
            case 2 -> addition;
            default -> throw new IllegalArgumentException("No item for index " + slot);
        };
    }

    public int size() {
        return 3;
    }
}
