// Stand-in for Minecraft's CustomData: an immutable compound tag on a stack.
package net.minecraft.world.item.component;

import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class CustomData {
    public static final CustomData EMPTY = new CustomData(new CompoundTag());

    private final CompoundTag tag;

    private CustomData(CompoundTag tag) {
        this.tag = tag;
    }

    public CompoundTag copyTag() {
        return tag.copy();
    }

    /** Edits a copy of the stack's tag and stores it back, removing the component once it is empty. */
    public static void update(DataComponentType<CustomData> type, ItemStack stack, Consumer<CompoundTag> edit) {
        CompoundTag tag = stack.getOrDefault(type, EMPTY).copyTag();
        edit.accept(tag);
        if (tag.isEmpty()) stack.remove(type);
        else stack.set(type, new CustomData(tag));
    }
}
