/*
 * Entry point that NeoForge builds with the mod's event bus. The static block queues the art
 * scroll and one essence item per element except NONE into a deferred item register. The
 * constructor then attaches that register, the recipe serializers and the roster animation
 * listener to the bus.
 */
package com.bk.arts;

import com.bk.arts.art.RosterRegistration;
import com.bk.arts.essence.EssenceItem;
import com.bk.arts.scroll.ArtRecipes;
import com.bk.arts.scroll.ArtScrollItem;
import com.bk.arts.vfx.effect.Element;

import java.util.Locale;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The mod's start: registers its items and recipe serializer, and builds the roster animations. */
@Mod(BKWeaponArts.MODID)
public final class BKWeaponArts {
    public static final String MODID = "bks_weapon_arts";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    /** The art scroll, and one essence per element. */
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM, MODID);

    static {
        ITEMS.register("art_scroll", () -> new ArtScrollItem(new Item.Properties()));
        for (Element element : Element.values()) {
            // NONE gets no item, since an essence without an element has nothing to give.
            if (element == Element.NONE) continue;
            // Locale.ROOT keeps the id the same lowercase under any default locale, because
            // registry paths must be lowercase; a constant ABC becomes abc_essence.
            ITEMS.register(element.name().toLowerCase(Locale.ROOT) + "_essence",
                    () -> new EssenceItem(element, new Item.Properties()));
        }
    }

    public BKWeaponArts(IEventBus modBus) {
        // The suppliers queued in the static block only run once the register is on the bus and
        // the item registry event fires.
        ITEMS.register(modBus);
        ArtRecipes.SERIALIZERS.register(modBus);
        RosterRegistration.register(modBus);
    }
}
