package com.bk.arts.vfx.effect;

import com.bk.arts.essence.EssenceStamp;
import com.bk.arts.vfx.flight.School;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** The element a weapon fights with: from its reforge suffix, its legend, or a smithed essence. */
public enum Element {
    NONE(null, null),
    FIRE("_fiery", School.FIRE),
    FROST("_frosty", School.FROST),
    LIGHTNING("_lightning", School.LIGHTNING),
    HOLY("_holy", School.HOLY),
    MAGIC("_magic", School.GRAVITY),
    DARK("_dark", School.DARK),
    OCCULT("_occult", School.DEATH),
    BLOOD("_bloody", School.BLOOD),
    POISON("_poisonous", School.POISON),
    GLINT("_glintstone", School.GLINT),
    FRENZY("_frenzy", School.FRENZY),
    VELVET("_velvet", School.VELVET);

    /** Legendary weapons, whose element is their own whatever their name. */
    private static final Map<String, Element> LEGENDARY = Map.of(
            "er_animations:blasphemous_blade", FIRE,
            "er_animations:dark_moon_greatsword", FROST,
            "er_animations:morgotts_cursed_sword", BLOOD);

    private final String suffix;
    private final School school;

    Element(String suffix, School school) {
        this.suffix = suffix;
        this.school = school;
    }

    public School school() {
        return school;
    }

    /** The element the weapon has of its own: a legend's, or its reforge suffix's. */
    public static Element inherent(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return NONE;
        ResourceLocation key = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (key == null) return NONE;
        String id = key.toString();
        Element legendary = LEGENDARY.get(id);
        if (legendary != null) return legendary;
        for (Element element : values()) {
            if (element.suffix != null && id.endsWith(element.suffix)) return element;
        }
        return NONE;
    }

    /** The element of the entity's main-hand weapon: its own, else a smithed essence's. */
    public static Element of(LivingEntity entity) {
        ItemStack weapon = entity.getMainHandItem();
        Element own = inherent(weapon);
        return own != NONE ? own : EssenceStamp.get(weapon);
    }
}
