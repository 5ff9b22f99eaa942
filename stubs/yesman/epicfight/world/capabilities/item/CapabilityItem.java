// Stand-in for Epic Fight's item capability: the weapon category an item fights as.
package yesman.epicfight.world.capabilities.item;

public record CapabilityItem(WeaponCategories getWeaponCategory) {
    public static final CapabilityItem EMPTY = new CapabilityItem(WeaponCategories.NOT_WEAPON);

    public enum WeaponCategories { NOT_WEAPON, AXE, DAGGER, FIST, GREATSWORD, LONGSWORD, SHIELD, SPEAR, SWORD, TACHI, UCHIGATANA }
}
