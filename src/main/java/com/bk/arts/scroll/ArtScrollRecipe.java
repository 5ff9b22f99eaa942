package com.bk.arts.scroll;

import com.bk.arts.BKWeaponArts;
import com.bk.arts.art.DefaultArts;
import com.bk.arts.essence.EssenceItem;
import com.bk.arts.essence.EssenceStamp;
import com.bk.arts.vfx.effect.Element;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.level.Level;

/**
 * An art scroll laid over a weapon in the vanilla smithing table: the scroll in the template
 * slot, the weapon in the base slot, and an optional essence in the addition slot.
 */
public class ArtScrollRecipe implements SmithingRecipe {

    /**
     * matches() and assemble() refuse inputs with fewer slots, so reading ESSENCE_SLOT never goes
     * out of range.
     */
    private static final int INPUT_SLOTS = 3;
    /** The template slot holds the scroll. */
    static final int SCROLL_SLOT = 0;
    /** The middle slot holds the weapon. */
    static final int WEAPON_SLOT = 1;
    /** The third slot holds an optional essence whose element is stamped onto the result. */
    static final int ESSENCE_SLOT = 2;

    @Override public boolean isTemplateIngredient(ItemStack stack) { return isScroll(stack); }

    @Override public boolean isBaseIngredient(ItemStack stack) { return isWeapon(stack); }

    // Only an essence that can be applied is accepted in the addition slot.
    @Override public boolean isAdditionIngredient(ItemStack stack) { return isAvailableEssence(stack); }

    /** An item that can bear an art: anything with an Epic Fight weapon category, but never a
     *  scroll or an essence. */
    static boolean isWeapon(ItemStack stack) {
        // Excluding scrolls and essences keeps one stack from counting as two ingredients at once.
        return !stack.isEmpty() && !isScroll(stack) && !isEssence(stack)
                && ArtCatalogue.categoryOf(stack) != null;
    }

    static boolean isEssence(ItemStack stack) {
        return !stack.isEmpty() && stack.getItem() instanceof EssenceItem;
    }

    static boolean isAvailableEssence(ItemStack stack) {
        // Only an essence that is available for application counts.
        return !stack.isEmpty() && stack.getItem() instanceof EssenceItem essence
                && essence.availableForApplication();
    }

    /** The essence in its slot, if it is available for application; -1 otherwise. */
    static int findEssence(SmithingRecipeInput container) {
        // Returns the slot index, not the stack. The size check covers inputs too small to have
        // the slot.
        return container.size() > ESSENCE_SLOT && isAvailableEssence(container.getItem(ESSENCE_SLOT))
                ? ESSENCE_SLOT : -1;
    }

    @Override
    public boolean matches(SmithingRecipeInput container, Level level) {
        // Guarantees that all three fixed slots can be read below.
        if (container.size() < INPUT_SLOTS) return false;
        // The scroll and the weapon are fixed to their slots.
        int scroll = findScroll(container);
        if (scroll < 0) return false;
        // The third slot must be empty or hold an available essence.
        ItemStack addition = container.getItem(ESSENCE_SLOT);
        // An addition that is present but not usable rejects the whole recipe rather than being
        // ignored.
        if (!addition.isEmpty() && !isAvailableEssence(addition)) {
            log("the third slot takes an essence or nothing");
            return false;
        }
        // The stamp is checked against the installed arts, so a stamp naming an art that resolves
        // to nothing does not match.
        String art = ArtStamp.get(container.getItem(scroll));
        if (art == null || !ArtCatalogue.resolves(art)) {
            log("scroll art '" + art + "' does not resolve to any installed skill or art");
            return false;
        }
        // A locked weapon move cannot be smithed onto anything.
        if (ArtCatalogue.isLockedOwnMove(ArtCatalogue.skill(art))) {
            log("art '" + art + "' is a locked weapon move and cannot be smithed");
            return false;
        }
        int weapon = findWeapon(container, scroll);
        if (weapon < 0) {
            log("no weapon in the middle slot beside scroll '" + art
                    + "' (only an item Epic Fight gives a weapon capability counts)");
            return false;
        }
        // A weapon locked to its own skill takes no art unless it has a temporary default;
        // a clear scroll still applies. Refused without logging.
        TagKey<Item> locked = TagKey.create(Registries.ITEM,
                ResourceLocation.fromNamespaceAndPath("er_animations", "locked_weapon_skill"));
        ItemStack placed = container.getItem(weapon);
        // Only weapons carrying the er_animations:locked_weapon_skill item tag are refused here.
        if (placed.is(locked)
                && !DefaultArts.hasTemporaryDefault(placed)
                && !ArtCatalogue.isClearScroll(art)) {
            return false;
        }
        // Removing a smithed art needs a weapon that has one.
        if (ArtCatalogue.isClearScroll(art)) {
            // A clear scroll returns before the allowedOn and essence checks. An essence beside it
            // still matches, and assemble() then stamps its element onto the stripped weapon.
            if (!ArtStamp.has(container.getItem(weapon))) {
                log("the default-ash scroll needs a weapon with a smithed art to remove");
                return false;
            }
            return true;
        }
        if (!ArtCatalogue.allowedOn(art, container.getItem(weapon))) {
            log("art '" + art + "' is not allowed on weapon class " + ArtCatalogue.categoryOf(container.getItem(weapon)));
            return false;
        }
        // A weapon with an inherent element takes no essence.
        int essence = findEssence(container);
        // An essence is refused only when the weapon has an inherent element. With no essence,
        // such a weapon is still accepted.
        if (essence >= 0 && Element.inherent(container.getItem(weapon)) != Element.NONE) {
            log("an essence cannot go on a weapon with an element of its own (a reforge, a legendary)");
            return false;
        }
        return ArtCatalogue.allowedOn(art, container.getItem(weapon));
    }

    /** Logs a reason only when it differs from the last one logged, so repeated checks do not
     *  flood the log. */
    private static String lastLogged = null;

    private static void log(String reason) {
        // Only consecutive repeats are dropped. The reasons A, B, A log all three times.
        if (reason.equals(lastLogged)) return;
        lastLogged = reason;
        BKWeaponArts.LOGGER.info("[art smithing] {}", reason);
    }

    /** The scroll in its slot (see {@link #SCROLL_SLOT}); -1 otherwise. */
    static int findScroll(SmithingRecipeInput container) {
        return container.size() > SCROLL_SLOT && isScroll(container.getItem(SCROLL_SLOT))
                ? SCROLL_SLOT : -1;
    }

    /** The weapon in its slot (see {@link #WEAPON_SLOT}); -1 otherwise. */
    static int findWeapon(SmithingRecipeInput container, int scroll) {
        return container.size() > WEAPON_SLOT && isWeapon(container.getItem(WEAPON_SLOT)) ? WEAPON_SLOT : -1;
    }

    /** A scroll counts only when it is an art scroll that carries a stamp. */
    static boolean isScroll(ItemStack stack) {
        // The item type alone is not enough. An unstamped art scroll is not taken in the template
        // slot.
        return ArtScrollItem.isArtScroll(stack) && ArtStamp.has(stack);
    }

    @Override
    public ItemStack assemble(SmithingRecipeInput container, HolderLookup.Provider registries) {
        // Refuse rather than throw, agreeing with matches().
        if (container.size() < INPUT_SLOTS) return ItemStack.EMPTY;
        // Repeats the slot checks from matches(), so a call with bad input yields EMPTY rather
        // than a half-built stack.
        ItemStack addition = container.getItem(ESSENCE_SLOT);
        if (!addition.isEmpty() && !isAvailableEssence(addition)) return ItemStack.EMPTY;
        int scrollSlot = findScroll(container);
        if (scrollSlot < 0) return ItemStack.EMPTY;
        int weaponSlot = findWeapon(container, scrollSlot);
        if (weaponSlot < 0) return ItemStack.EMPTY;
        String art = ArtStamp.get(container.getItem(scrollSlot));
        ItemStack base = container.getItem(weaponSlot);
        if (art == null || base.isEmpty()) return ItemStack.EMPTY;
        ItemStack result;
        if (ArtCatalogue.isClearScroll(art)) {
            result = ArtStamp.unstamped(base);
        } else {
            result = ArtStamp.stamped(base, art);
        }
        // An available essence stamps its element, but only onto a weapon without an inherent one.
        int essenceSlot = findEssence(container);
        if (essenceSlot >= 0 && container.getItem(essenceSlot).getItem() instanceof EssenceItem essence) {
            // The inherent element is read from the original weapon, not from the stamped result.
            if (Element.inherent(base) == Element.NONE)
                result = EssenceStamp.stamped(result, essence.element());
        }
        // Always one item, whatever the count of the base stack.
        result.setCount(1);
        return result;
    }

    /**
     * The output depends on the inputs, so there is no fixed result item to advertise.
     */
    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) { return ItemStack.EMPTY; }

    @Override
    public boolean isIncomplete() { return false; }

    @Override
    public RecipeSerializer<?> getSerializer() { return ArtRecipes.ART_SCROLL_SERIALIZER.get(); }

    /**
     * Code-defined recipe, nothing to read from JSON; the stream codec writes and reads nothing.
     */
    public static class Serializer implements RecipeSerializer<ArtScrollRecipe> {

        private static final MapCodec<ArtScrollRecipe> CODEC = MapCodec.unit(ArtScrollRecipe::new);
        private static final StreamCodec<RegistryFriendlyByteBuf, ArtScrollRecipe> STREAM_CODEC =
                StreamCodec.of((buf, recipe) -> {}, buf -> new ArtScrollRecipe());

        @Override
        public MapCodec<ArtScrollRecipe> codec() { return CODEC; }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, ArtScrollRecipe> streamCodec() { return STREAM_CODEC; }
    }
}
