// Stand-in for Minecraft's ItemStack: an item, a count and its data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean is(TagKey<Item> tag) {
        return BuiltInRegistries.ITEM.is(tag, getItem());
    }

    /**
     * Copies even an empty stack; Minecraft returns EMPTY for one.
     */
    public ItemStack copy() {
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
        return (T) components.getOrDefault(type, fallback);
    }

    /**
     * Returns nothing here; Minecraft's set returns the value it replaced.
     */
    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    public void remove(DataComponentType<?> type) {
        components.remove(type);
    }
}
