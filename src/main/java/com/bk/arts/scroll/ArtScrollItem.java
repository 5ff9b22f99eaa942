package com.bk.arts.scroll;

import com.bk.arts.portable.RosterArtSkill;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/** A scroll that carries one weapon art, to be smithed onto a weapon. */
public class ArtScrollItem extends Item {
    public ArtScrollItem(Properties properties) {
        super(properties);
    }

    public static boolean isArtScroll(ItemStack stack) {
        return !stack.isEmpty() && stack.getItem() instanceof ArtScrollItem;
    }

    /** A roster art's scroll tells how its followups are input. */
    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        if (ArtCatalogue.skill(ArtStamp.get(stack)) instanceof RosterArtSkill skill) skill.appendScrollInstructions(tooltip);
    }
}
