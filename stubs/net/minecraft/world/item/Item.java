// Stand-in for Minecraft's Item: an item type, identified through BuiltInRegistries.ITEM.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;

public class Item {
    public Item(Properties properties) {
    }

    /** The game asks this for the lines shown under a stack's name; a plain item adds none. */
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
    }

    public static class Properties {
    }

    /** Where a tooltip is shown. */
    public interface TooltipContext {
    }
}
