/*
 * Holds a fixed, ordered list of eighteen art ids, each paired with a school string, together with
 * the blank skill icon location. allArts returns that same list, which List.of makes immutable.
 */
package com.bk.arts.portable;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** The catalogue of portable arts beyond the roster, each with the school its scroll draws in. */
public final class PortableErArts {
    /**
     * fromNamespaceAndPath builds the location directly, without parsing a colon-joined string.
     */
    public static final ResourceLocation BLANK_ICON =
            ResourceLocation.fromNamespaceAndPath("bks_weapon_arts", "textures/gui/skills/blank.png");

    /**
     * The school is kept as a plain string, and nothing here checks its value.
     */
    public record ArtEntry(String id, String school) {}

    /**
     * Ids are bare; ArtCatalogue.resolves namespaces them through PortableArts.redirect, so
     * sword_dance matches bks_weapon_arts:sword_dance.
     */
    private static final List<ArtEntry> ARTS = List.of(
            new ArtEntry("sword_dance", "evocation"),
            new ArtEntry("giant_hunt", "evocation"),
            new ArtEntry("flaming_strike", "fire"),
            new ArtEntry("vacuum_slash", "evocation"),
            new ArtEntry("wolf_assault", "ice"),
            new ArtEntry("lions_claw", "evocation"),
            new ArtEntry("ground_slam", "evocation"),
            new ArtEntry("spinning_slash", "evocation"),
            new ArtEntry("bloodhound_finesse", "blood"),
            new ArtEntry("impaling_thrust", "evocation"),
            new ArtEntry("sacred_blade", "holy"),
            new ArtEntry("white_light_charge", "ice"),
            new ArtEntry("vortex", "ender"),
            new ArtEntry("establish_order", "holy"),
            new ArtEntry("lightspeed_slash", "holy"),
            new ArtEntry("cursed_blood_slice", "blood"),
            new ArtEntry("messmer_assault", "fire"),
            new ArtEntry("blade_of_death", "eldritch"));

    private PortableErArts() {}

    /**
     * Callers get the immutable list itself, so they cannot reorder or extend the catalogue.
     */
    public static List<ArtEntry> allArts() {
        return ARTS;
    }
}
