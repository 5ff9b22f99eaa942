package com.bk.arts.scroll;

import com.bk.arts.art.WeaponArt;
import com.bk.arts.portable.ExtraArts;
import com.bk.arts.portable.PortableArtSkill;
import com.bk.arts.portable.PortableArts;
import com.bk.arts.portable.PortableErArts;
import com.bk.arts.portable.RosterArtSkill;
import com.bk.arts.portable.RosterArtSkills;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillRegistry;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

/** The arts a scroll can carry, and the weapons they go on. */
public final class ArtCatalogue {
    /** The scroll that strips a smithed art. */
    public static final String CLEAR_SCROLL = "bks_weapon_arts:default_ash";

    /** One skill per art id, built on first use. */
    private static volatile Map<String, Skill> skills;

    private ArtCatalogue() {}

    /**
     * The skill of an art id, bare or namespaced: the mod's roster skill, else the skill installed under
     * that id in Epic Fight's registry; the same instance every call; null for none.
     */
    public static Skill skill(String id) {
        Map<String, Skill> map = skills;
        if (map == null) {
            synchronized (ArtCatalogue.class) {
                if (skills == null) skills = build();
                map = skills;
            }
        }
        String key = PortableArts.redirect(id);
        Skill own = map.get(key);
        return own != null || key == null ? own : SkillRegistry.SKILLS.get(ResourceLocation.parse(key));
    }

    private static Map<String, Skill> build() {
        Map<String, Skill> map = new HashMap<>();
        for (RosterArtSkills.Entry entry : RosterArtSkills.all()) {
            String id = "bks_weapon_arts:" + entry.id();
            WeaponInnateSkill.Builder<?> builder = WeaponInnateSkill.createWeaponInnateBuilder();
            builder.setRegistryName(ResourceLocation.parse(id));
            map.put(id, new RosterArtSkill(builder, entry));
        }
        return map;
    }

    /** Whether the art names an installed skill or art, or is the clear scroll's. */
    public static boolean resolves(String art) {
        String id = PortableArts.redirect(art);
        return id != null && (isClearScroll(id) || skill(id) != null || WeaponArt.byId(id) != null
                || Stream.concat(PortableErArts.allArts().stream(), ExtraArts.all().stream())
                        .anyMatch(entry -> id.equals(PortableArts.redirect(entry.id()))));
    }

    /** A skill that is not one of the mod's portable arts is a weapon's own move, locked to it. */
    public static boolean isLockedOwnMove(Skill skill) {
        return skill != null && !(skill instanceof PortableArtSkill);
    }

    public static boolean isClearScroll(String art) {
        return CLEAR_SCROLL.equals(PortableArts.redirect(art));
    }

    /** The stack's Epic Fight weapon category; null when it is no weapon. */
    public static CapabilityItem.WeaponCategories categoryOf(ItemStack stack) {
        CapabilityItem.WeaponCategories category = EpicFightCapabilities.getItemStackCapability(stack).getWeaponCategory();
        return category == CapabilityItem.WeaponCategories.NOT_WEAPON ? null : category;
    }

    /** Arts are swung with a held weapon: fists and shields take none. */
    public static boolean allowedOn(String art, ItemStack stack) {
        CapabilityItem.WeaponCategories category = categoryOf(stack);
        return category != null && category != CapabilityItem.WeaponCategories.FIST
                && category != CapabilityItem.WeaponCategories.SHIELD;
    }
}
