/*
 * Keeps a lookup from registry item id strings to weapon art ids, split into permanent bindings in
 * BY_ITEM and temporary ones in TEMPORARY_ARTS. The static block seeds both maps, with family
 * covering a base id plus every reforge suffix. The register methods let other code add entries
 * later. forStack and hasTemporaryDefault resolve an ItemStack to its registry id and consult both
 * maps, and a permanent binding always wins over a temporary one.
 */
package com.bk.arts.art;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Default weapon art for each known base item, optionally together with all of its reforged variants.
 */
public final class DefaultArts {
    private DefaultArts() {}

    /**
     * Suffixes that family appends to a base id; the leading empty string makes the base id itself
     * one of the keys, so each family call writes 16 entries.
     */
    private static final String[] REFORGES = {
            "", "_bloody", "_dark", "_fiery", "_frosty", "_holy", "_magic", "_occult",
            "_poisonous", "_raw", "_refined", "_sharp", "_glintstone", "_lightning",
            "_frenzy", "_velvet"
    };

    /**
     * Permanent bindings, filled by the static block, registerOne, registerFamily and
     * non-temporary roster defaults; forStack checks this map first.
     */
    private static final Map<String, String> BY_ITEM = new HashMap<>();
    /**
     * Wrapped in a HashMap because Map.of is immutable and registerTemporary adds to this map
     * later; an entry here only takes effect while BY_ITEM has no key for the same item.
     */
    private static final Map<String, String> TEMPORARY_ARTS = new HashMap<>(Map.of(
            "er_animations:armaments_sword_of_night", "bks_weapon_arts:vacuum_slash",
            "er_animations:armaments_sword_of_night_and_flame", "bks_weapon_arts:flaming_strike",
            "er_animations:wolfs_greatsword", "bks_weapon_arts:wolf_assault",
            "er_animations:greatsword_of_solitude", "bks_weapon_arts:vacuum_slash"));

    static {
        // Every seeded key uses this namespace prefix, matching the namespace:path form that
        // itemId produces.
        String ER = "er_animations:";
        family(ER + "lordsworns_greatsword", "stomp");
        family(ER + "banished_knights_greatsword", "bks_weapon_arts:sword_dance");
        family(ER + "bastard_sword", "stance");
        family(ER + "claymore", "bks_weapon_arts:giant_hunt");
        family(ER + "executioners_greatsword", "bks_weapon_arts:flaming_strike");
        family(ER + "flamberge", "bks_weapon_arts:flaming_strike");
        family(ER + "forked_greatsword", "bks_weapon_arts:piercing_fang");
        family(ER + "gargoyles_greatsword", "bks_weapon_arts:vacuum_slash");
        family(ER + "astora_colossal_greatsword", "bks_weapon_arts:giant_hunt");
        family(ER + "cathedral_knight_colossal_greatsword", "bks_weapon_arts:wolf_assault");
        family(ER + "lothric_knight_colossal_greatsword", "bks_weapon_arts:storm_assault");
        family(ER + "troll_knights_colossal_sword", "bks_weapon_arts:ground_slam");
        family(ER + "watchdogs_colossal_greatsword", "bks_weapon_arts:lions_claw");
        family(ER + "zweihander", "bks_weapon_arts:storm_stomp");
        family(ER + "dismounter", "bks_weapon_arts:spinning_slash");
        family(ER + "bloodhounds_fang", "bks_weapon_arts:bloodhound_finesse");
        family(ER + "uchigatana", "katana_stance");
        family(ER + "long_sword", "bks_weapon_arts:impaling_thrust");
        family(ER + "lothric_knight_sword", "bks_weapon_arts:sacred_blade");
        family(ER + "crescent_moon_axe", "bks_weapon_arts:spinning_slash");
        family(ER + "greataxe", "bks_weapon_arts:ground_slam");
        family(ER + "brick_hammer", "stomp");
        family(ER + "knights_greatsword", WeaponArt.WAY_OF_CRUCIBLE.id());
        family(ER + "hefty_scimitar", "bks_weapon_arts:spinning_slash");
        // one binds only the exact id, so reforged variants of the items below get no default from
        // this map.
        one(ER + "dark_moon_greatsword", "bks_weapon_arts:white_light_charge");
        one(ER + "ordoviss_greatsword", "bks_weapon_arts:vortex");
        one(ER + "golden_order_greatsword", "bks_weapon_arts:establish_order");
        one(ER + "moonknight_greatsword", WeaponArt.MOONKNIGHT_STANCE.id());
        one(ER + "blasphemous_blade", "bks_weapon_arts:vacuum_slash");
        one(ER + "malikeths_black_blade", "bks_weapon_arts:destined_death");
        one(ER + "ancient_meteoric_ore_greatsword", "bks_weapon_arts:white_light_charge");
        one(ER + "radahns_greatsword", "bks_weapon_arts:lightspeed_slash");
        one(ER + "royal_greatsword", "bks_weapon_arts:wolf_assault");
        one(ER + "morgotts_cursed_sword", "bks_weapon_arts:cursed_blood_slice");
        one(ER + "impalers_greatsword", "bks_weapon_arts:messmer_assault");
        one(ER + "drake_lords_greatsword", "bks_weapon_arts:thundercloud_form");
        one(ER + "deaths_poker", "bks_weapon_arts:ghostflame_ignition");
        one(ER + "black_knife", "bks_weapon_arts:blade_of_death");
        one(ER + "hand_of_malenia", "bks_weapon_arts:waterfowl_dance");
    }

    /**
     * Example: family("er_animations:claymore", art) stores er_animations:claymore,
     * er_animations:claymore_bloody and so on through _velvet, all mapped to the same art; calling
     * it again for the same base overwrites all 16 keys.
     */
    private static void family(String base, String artId) {
        for (String reforge : REFORGES) BY_ITEM.put(base + reforge, artId);
    }

    private static void one(String id, String artId) { BY_ITEM.put(id, artId); }

    /**
     * Lowercases with Locale.ROOT so the result does not depend on the default locale.
     */
    public static void registerFamily(String baseItemId, String artId) {
        family(baseItemId.toLowerCase(Locale.ROOT), artId);
    }
    /**
     * Registers a roster default. A temporary default never replaces an existing permanent binding.
     */
    public static void registerRosterDefault(String itemId, String artId, boolean temporary) {
        // A temporary default yields to a permanent one already present; a permanent default goes
        // through registerOne, which replaces any existing binding and leaves any temporary entry
        // for the item shadowed in TEMPORARY_ARTS.
        if (temporary && BY_ITEM.containsKey(itemId)) return;
        if (temporary) registerTemporary(itemId, artId);
        else registerOne(itemId, artId);
    }

    /** Stores a temporary default for the item, dropping any permanent binding it had. */
    public static void registerTemporary(String itemId, String artId) {
        // Removing the permanent key is what lets the temporary entry be returned by forStack and
        // reported by hasTemporaryDefault.
        BY_ITEM.remove(itemId);
        TEMPORARY_ARTS.put(itemId, artId);
    }

    public static void registerOne(String itemId, String artId) {
        one(itemId.toLowerCase(Locale.ROOT), artId);
    }

    public static String forStack(ItemStack stack) {
        String id = itemId(stack);
        // Returns the permanent art if BY_ITEM has the id, otherwise the temporary art, otherwise
        // null.
        return id == null ? null : BY_ITEM.getOrDefault(id, TEMPORARY_ARTS.get(id));
    }

    public static boolean hasTemporaryDefault(ItemStack stack) {
        String id = itemId(stack);
        // True only when the temporary entry is the one forStack would return.
        return id != null && !BY_ITEM.containsKey(id) && TEMPORARY_ARTS.containsKey(id);
    }
    private static String itemId(ItemStack stack) {
        // Null and empty stacks resolve to no id, so forStack returns null and hasTemporaryDefault
        // false for them.
        if (stack == null || stack.isEmpty()) return null;
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // toString gives the namespace:path form used as keys in both maps.
        return id == null ? null : id.toString();
    }
}
