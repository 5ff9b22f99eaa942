package com.bk.arts.essence;

import com.bk.arts.vfx.effect.Element;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/** The element an essence left on a weapon, kept in the stack's custom data. */
public final class EssenceStamp {
    private static final String KEY = "bks_weapon_arts:essence";

    private EssenceStamp() {
    }

    public static Element get(ItemStack stack) {
        String element = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getString(KEY);
        return element.isEmpty() ? Element.NONE : Element.valueOf(element);
    }

    /** A copy of the stack carrying the element; the stack itself is left as it was. */
    public static ItemStack stamped(ItemStack stack, Element element) {
        ItemStack copy = stack.copy();
        CustomData.update(DataComponents.CUSTOM_DATA, copy, tag -> tag.putString(KEY, element.name()));
        return copy;
    }
}
