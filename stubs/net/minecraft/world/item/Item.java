// Stand-in for Minecraft's Item: an item type, identified through BuiltInRegistries.ITEM.
package net.minecraft.world.item;

public class Item {
    public Item(Properties properties) {
    }

    public static class Properties {
    }
}
