// Stand-in for Minecraft's Level: game time and sounds. The stand-in world has no blocks.
package net.minecraft.world.level;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public final boolean isClientSide;
    protected long gameTime;
    private final DamageSources damageSources = new DamageSources();

    protected Level(boolean clientSide) {
        this.isClientSide = clientSide;
    }

    public long getGameTime() {
        return gameTime;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    /** Without blocks every ray reaches its end. */
    public BlockHitResult clip(ClipContext context) {
        return new BlockHitResult(context.to(), true);
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
        // Only prints the sound's id and position, unlike Minecraft's Level, which plays the sound
        // to nearby players.
        System.out.printf("[sound] %s at (%.1f, %.1f, %.1f)%n", sound.location(), x, y, z);
    }
}
