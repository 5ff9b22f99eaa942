package com.bk.arts.art;

/** The weapon arts this mod registers under its own namespace. */
public enum WeaponArt {
    WAY_OF_CRUCIBLE("way_of_crucible"),
    MOONKNIGHT_STANCE("moonknight_stance");

    private final String id;

    WeaponArt(String path) {
        this.id = "bks_weapon_arts:" + path;
    }

    public String id() {
        return id;
    }

    /** The art with this id, bare or namespaced; null when none. */
    public static WeaponArt byId(String id) {
        for (WeaponArt art : values()) {
            if (art.id.equals(id) || art.id.equals("bks_weapon_arts:" + id)) return art;
        }
        return null;
    }
}
