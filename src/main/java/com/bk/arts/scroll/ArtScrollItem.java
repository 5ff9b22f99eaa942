package com.bk.arts.scroll;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** A scroll that carries one weapon art, to be smithed onto a weapon. */
public class ArtScrollItem extends Item {
    public ArtScrollItem(Properties properties) {
        super(properties);
    }

    public static boolean isArtScroll(ItemStack stack) {
        return !stack.isEmpty() && stack.getItem() instanceof ArtScrollItem;
    }
}
