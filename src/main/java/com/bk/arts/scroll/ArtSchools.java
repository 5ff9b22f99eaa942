package com.bk.arts.scroll;

import com.bk.arts.BKWeaponArts;
import com.bk.arts.art.WeaponArt;
import com.bk.arts.portable.ExtraArts;
import com.bk.arts.portable.PortableArts;
import com.bk.arts.portable.PortableErArts;
import com.bk.arts.portable.RosterArtSkills;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The school an art scroll draws with, keyed by art id and built once from the art catalogs. */
public final class ArtSchools {

    /**
     * Volatile so the double-checked lookup() publishes a fully built map. It stays null until the
     * first lookup.
     */
    private static volatile Map<String, String> BY_ART;

    private ArtSchools() {}

    /** The school of an art id, accepting both the bare id and the bks_weapon_arts-namespaced one. */
    public static String schoolOf(String art) {
        if (art == null || art.isBlank()) return null;
        // Lowercased with Locale.ROOT to match the keys put() stores. An id with no school gives
        // null.
        String id = PortableArts.redirect(art).toLowerCase(Locale.ROOT);
        return lookup().get(id);
    }

    /** The school of a roster art-sheet carrier, chosen by the roster art it performs. */
    public static String rosterSchool(String art) {
        // A null art throws here. Any art not listed falls to evocation.
        return switch (art) {
            case "messmer_assault", "flaming_strike", "cursed_blood_slice",
                    "magma_guillotine", "flame_of_the_redmanes" -> "fire";
            case "white_light_charge", "divine_beast_frost_stomp", "wolf_assault",
                    "ghostflame_ignition" -> "ice";
            case "sacred_blade", "wave_of_gold", "gold_breaker", "lightspeed_slash",
                    "establish_order", "crucible_wings" -> "holy";
            case "thundercloud_form" -> "lightning";
            case "blade_of_death", "destined_death" -> "eldritch";
            case "spinning_gravity_thrust" -> "ender";
            default -> "evocation";
        };
    }

    // ===== internals ========================================================================

    private static Map<String, String> lookup() {
        // Read the field once into a local. The second read under the lock means build() runs at
        // most once.
        Map<String, String> map = BY_ART;
        if (map == null) {
            synchronized (ArtSchools.class) {
                map = BY_ART;
                if (map == null) BY_ART = map = build();
            }
        }
        return map;
    }

    /**
     * Later puts overwrite earlier ones, so the order is: catalog, then extras, then roster
     * carriers, then the two fixed fire entries.
     */
    private static Map<String, String> build() {
        Map<String, String> map = new HashMap<>();
        try {
            for (PortableErArts.ArtEntry e : PortableErArts.allArts()) put(map, e.id(), e.school());
            // Extra arts that are not registered weapon arts or Epic Fight skills override the catalog rows.
            for (PortableErArts.ArtEntry e : ExtraArts.all())
                if (WeaponArt.byId(e.id()) == null && !e.id().startsWith("epicfight."))
                    put(map, e.id(), e.school());
            // Roster carriers come last, so their school wins on a shared id.
            for (RosterArtSkills.Entry e : RosterArtSkills.all())
                put(map, e.id(), rosterSchool(e.art()));
        } catch (RuntimeException | LinkageError e) {
            // A failed read leaves the map partial rather than failing startup.
            BKWeaponArts.LOGGER.warn("Could not read art schools; scrolls will all draw plain", e);
        }
        // These two are always fire, whatever the catalogs say.
        put(map, "cursed_blood_slice", "fire");
        put(map, "flaming_strike", "fire");
        return map;
    }

    /** Stores the school under both the bare id and the bks_weapon_arts-namespaced id. */
    private static void put(Map<String, String> map, String id, String school) {
        // A missing id or blank school adds nothing and leaves any earlier entry. For example,
        // ("Flaming_Strike", "Fire") stores "fire" under "flaming_strike" and
        // "bks_weapon_arts:flaming_strike".
        if (id == null || school == null || school.isBlank()) return;
        String s = school.toLowerCase(Locale.ROOT);
        String bare = id.toLowerCase(Locale.ROOT);
        map.put(bare, s);
        map.put("bks_weapon_arts:" + bare, s);
    }
}
