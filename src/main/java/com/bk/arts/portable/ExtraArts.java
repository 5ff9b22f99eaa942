package com.bk.arts.portable;

import com.bk.arts.art.WeaponArt;

import java.util.List;

/** Arts from outside the catalogue that a scroll may still carry: Epic Fight's and the mod's registered ones. */
public final class ExtraArts {
    private static final List<PortableErArts.ArtEntry> ARTS = List.of(
            new PortableErArts.ArtEntry("stomp", "nature"),
            new PortableErArts.ArtEntry("stance", "evocation"),
            new PortableErArts.ArtEntry("katana_stance", "evocation"),
            new PortableErArts.ArtEntry(WeaponArt.WAY_OF_CRUCIBLE.id(), "holy"),
            new PortableErArts.ArtEntry(WeaponArt.MOONKNIGHT_STANCE.id(), "ice"));

    private ExtraArts() {}

    public static List<PortableErArts.ArtEntry> all() {
        return ARTS;
    }
}
