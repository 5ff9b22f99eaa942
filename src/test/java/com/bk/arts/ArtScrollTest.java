/*
 * Checks the art scroll smithing recipe, the school lookup for arts and the default art registry.
 * The helpers wrap scroll, weapon and addition into a SmithingRecipeInput in that slot order.
 * Matching uses the test level, while assembling passes a null second argument. Refusal messages
 * are read from standard error, which the logging test captures and then restores.
 */
package com.bk.arts;

import static host.ExampleHost.item;
import static host.ExampleHost.weapon;
import static org.junit.jupiter.api.Assertions.*;

import com.bk.arts.art.DefaultArts;
import com.bk.arts.essence.EssenceStamp;
import com.bk.arts.scroll.ArtSchools;
import com.bk.arts.scroll.ArtStamp;
import com.bk.arts.vfx.effect.Element;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.SmithingRecipeInput;

import org.junit.jupiter.api.Test;

import host.ExampleHost;

import yesman.epicfight.world.capabilities.item.CapabilityItem.WeaponCategories;

class ArtScrollTest {
    private final TestWorld world = new TestWorld();
    private final SmithingRecipe recipe = ExampleHost.recipe("bks_weapon_arts:art_scroll");

    /**
     * An art scroll stamped with the given id, the form the recipe reads from its first slot.
     */
    private static ItemStack scroll(String art) {
        return ArtStamp.stamped(item("bks_weapon_arts:art_scroll"), art);
    }

    private boolean matches(ItemStack scroll, ItemStack weapon, ItemStack addition) {
        return recipe.matches(new SmithingRecipeInput(scroll, weapon, addition), world.level);
    }

    private ItemStack assemble(ItemStack scroll, ItemStack weapon, ItemStack addition) {
        return recipe.assemble(new SmithingRecipeInput(scroll, weapon, addition), null);
    }

    /**
     * Assembly stamps a single copy: a stack of 2 yields a count of 1, and the input keeps no
     * stamp. A fire essence adds its element, but a frosty claymore refuses the essence, and
     * assembling anyway gives Element.NONE. The default_ash scroll removes a stamp and matches
     * only a weapon that has one.
     */
    @Test
    void aScrollStampsACopyOfTheWeaponAndAnEssenceItsElement() {
        ItemStack claymore = weapon("er_animations:claymore", WeaponCategories.GREATSWORD);
        claymore.setCount(2);
        ItemStack scroll = scroll("bks_weapon_arts:piercing_fang");
        assertTrue(matches(scroll, claymore, ItemStack.EMPTY));
        ItemStack smithed = assemble(scroll, claymore, ItemStack.EMPTY);
        assertEquals("bks_weapon_arts:piercing_fang", ArtStamp.get(smithed));
        assertEquals(1, smithed.getCount());
        assertFalse(ArtStamp.has(claymore));

        ItemStack essence = item("bks_weapon_arts:fire_essence");
        assertTrue(matches(scroll, claymore, essence));
        assertEquals(Element.FIRE, EssenceStamp.get(assemble(scroll, claymore, essence)));
        ItemStack frosty = weapon("er_animations:claymore_frosty", WeaponCategories.GREATSWORD);
        assertFalse(matches(scroll, frosty, essence));
        assertEquals(Element.NONE, EssenceStamp.get(assemble(scroll, frosty, essence)));

        ItemStack clear = scroll("bks_weapon_arts:default_ash");
        assertTrue(matches(clear, smithed, ItemStack.EMPTY));
        assertFalse(ArtStamp.has(assemble(clear, smithed, ItemStack.EMPTY)));
        assertFalse(matches(clear, claymore, ItemStack.EMPTY));
    }

    /**
     * Standard error is redirected around the refusals and restored in finally. The unknown art is
     * tried twice, yet "does not resolve" appears once, and "locked weapon move" also appears
     * exactly once. The unstamped scroll is refused with no message checked.
     */
    @Test
    void refusalsAreLoggedOnceEach() {
        ItemStack claymore = weapon("er_animations:claymore", WeaponCategories.GREATSWORD);
        ItemStack scroll = scroll("bks_weapon_arts:piercing_fang");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            assertFalse(matches(scroll("bks_weapon_arts:no_such_art"), claymore, ItemStack.EMPTY));
            assertFalse(matches(scroll("bks_weapon_arts:no_such_art"), claymore, ItemStack.EMPTY));
            assertFalse(matches(scroll, weapon("test:buckler", WeaponCategories.SHIELD), ItemStack.EMPTY));
            assertFalse(matches(scroll, claymore, claymore));
            assertFalse(matches(item("bks_weapon_arts:art_scroll"), claymore, ItemStack.EMPTY));
            assertFalse(matches(scroll("epicfight:sweeping_edge"), claymore, ItemStack.EMPTY));
        } finally {
            System.setErr(err);
        }
        String logged = log.toString();
        assertEquals(1, logged.split("does not resolve", -1).length - 1);
        assertTrue(logged.contains("not allowed on weapon class SHIELD"));
        assertTrue(logged.contains("the third slot takes an essence or nothing"));
        assertEquals(1, logged.split("locked weapon move", -1).length - 1);

        // Binding an item to the locked weapon skill tag makes the recipe refuse it until a
        // temporary default art is registered for it. This runs after standard error is restored,
        // so its messages are not counted.
        TagKey<net.minecraft.world.item.Item> locked = TagKey.create(Registries.ITEM,
                ResourceLocation.fromNamespaceAndPath("er_animations", "locked_weapon_skill"));
        ItemStack ownMove = weapon("test:locked_blade", WeaponCategories.SWORD);
        BuiltInRegistries.ITEM.bindTag(locked, ownMove.getItem());
        assertFalse(matches(scroll, ownMove, ItemStack.EMPTY));
        DefaultArts.registerTemporary("test:locked_blade", "bks_weapon_arts:vacuum_slash");
        assertTrue(matches(scroll, ownMove, ItemStack.EMPTY));
    }

    /**
     * Ids are accepted with or without the namespace and in mixed case. Unknown or blank ids give
     * null.
     */
    @Test
    void schoolsOfCatalogueExtraAndRosterArts() {
        assertEquals("holy", ArtSchools.schoolOf("sacred_blade"));
        assertEquals("holy", ArtSchools.schoolOf("bks_weapon_arts:sacred_blade"));
        assertEquals("nature", ArtSchools.schoolOf("stomp"));
        assertEquals("ice", ArtSchools.schoolOf("bks_weapon_arts:Ghostflame_Ignition"));
        assertEquals("eldritch", ArtSchools.schoolOf("destined_death"));
        assertEquals("evocation", ArtSchools.schoolOf("waterfowl_dance"));
        assertEquals("fire", ArtSchools.schoolOf("cursed_blood_slice"));
        assertNull(ArtSchools.schoolOf("way_of_crucible"));
        assertNull(ArtSchools.schoolOf(" "));
    }

    /**
     * A roster default is temporary: it applies until registerOne binds the item permanently,
     * which clears the temporary flag. After that, a later roster default no longer replaces the
     * art. The family registered as TEST:Family_Blade is expected to cover test:family_blade_holy
     * despite the different case and suffix.
     */
    @Test
    void defaultArtsPreferAPermanentBinding() {
        assertEquals("bks_weapon_arts:giant_hunt", DefaultArts.forStack(weapon("er_animations:claymore_bloody", WeaponCategories.GREATSWORD)));
        assertNull(DefaultArts.forStack(ItemStack.EMPTY));
        ItemStack blade = weapon("test:default_blade", WeaponCategories.SWORD);
        assertNull(DefaultArts.forStack(blade));
        DefaultArts.registerRosterDefault("test:default_blade", "bks_weapon_arts:gold_breaker", true);
        assertTrue(DefaultArts.hasTemporaryDefault(blade));
        assertEquals("bks_weapon_arts:gold_breaker", DefaultArts.forStack(blade));
        DefaultArts.registerOne("test:default_blade", "bks_weapon_arts:storm_stomp");
        assertFalse(DefaultArts.hasTemporaryDefault(blade));
        DefaultArts.registerRosterDefault("test:default_blade", "bks_weapon_arts:waterfowl_dance", true);
        assertEquals("bks_weapon_arts:storm_stomp", DefaultArts.forStack(blade));
        DefaultArts.registerFamily("TEST:Family_Blade", "bks_weapon_arts:thundercloud_form");
        assertEquals("bks_weapon_arts:thundercloud_form", DefaultArts.forStack(weapon("test:family_blade_holy", WeaponCategories.SWORD)));
    }
}
