// Stand-in for NeoForge's FMLEnvironment: the side the host runs on, set by the host.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    public static Dist dist = Dist.DEDICATED_SERVER;

    private FMLEnvironment() {
    }
}
