// Stand-in for Minecraft's Player: spectator and sneaking flags.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private boolean shiftKeyDown;

    public Player(Level level) {
        super(level);
    }

    /**
     * Never a spectator here.
     */
    public boolean isSpectator() {
        return false;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }
}
