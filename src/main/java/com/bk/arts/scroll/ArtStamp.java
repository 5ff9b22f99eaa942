package com.bk.arts.scroll;

import com.bk.arts.art.DefaultArts;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/** The art smithed onto a weapon or written on a scroll, kept in the stack's custom data. */
public final class ArtStamp {
    private static final String KEY = "bks_weapon_arts:art";

    private ArtStamp() {}

    /** The art the stack carries: its smithed stamp, else its default art; null when neither. */
    public static String get(ItemStack stack) {
        String art = stamp(stack);
        return art != null ? art : DefaultArts.forStack(stack);
    }

    /** Whether the stack carries a smithed stamp. */
    public static boolean has(ItemStack stack) {
        return stamp(stack) != null;
    }

    private static String stamp(ItemStack stack) {
        String art = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getString(KEY);
        return art.isEmpty() ? null : art;
    }

    /** A copy of the stack carrying the art; the stack itself is left as it was. */
    public static ItemStack stamped(ItemStack stack, String art) {
        ItemStack copy = stack.copy();
        CustomData.update(DataComponents.CUSTOM_DATA, copy, tag -> tag.putString(KEY, art));
        return copy;
    }

    /** A copy of the stack without its art. */
    public static ItemStack unstamped(ItemStack stack) {
        ItemStack copy = stack.copy();
        CustomData.update(DataComponents.CUSTOM_DATA, copy, tag -> tag.remove(KEY));
        return copy;
    }
}
