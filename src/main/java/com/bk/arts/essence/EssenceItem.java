package com.bk.arts.essence;

import com.bk.arts.vfx.effect.Element;

import net.minecraft.world.item.Item;

/** An essence of one element, smithed onto a weapon beside an art scroll. */
public class EssenceItem extends Item {
    private final Element element;

    public EssenceItem(Element element, Properties properties) {
        super(properties);
        this.element = element;
    }

    public Element element() {
        return element;
    }

    /** An essence with no element has nothing to give. */
    public boolean availableForApplication() {
        return element != Element.NONE;
    }
}
