// Stand-in for Minecraft's Entity: a position, a facing and a box in a level.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Level level;
    private Vec3 position = Vec3.ZERO;
    private float yRot;
    private final Set<String> tags = new HashSet<>();

    public Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public Vec3 position() {
        return position;
    }

    public double getY() {
        return position.y;
    }

    public void setPos(Vec3 position) {
        this.position = position;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    /** The horizontal facing; yaw 0 looks toward +z, as in the game. */
    public Vec3 getLookAngle() {
        double radians = Math.toRadians(yRot);
        return new Vec3(-Math.sin(radians), 0.0, Math.cos(radians));
    }

    /**
     * Every entity is 1.8 tall here; in Minecraft the height comes from its type and pose.
     */
    public float getBbHeight() {
        return 1.8F;
    }

    public Vec3 getEyePosition() {
        return position.add(0.0, getBbHeight() * 0.85, 0.0);
    }

    public AABB getBoundingBox() {
        return new AABB(position.x - 0.3, position.y, position.z - 0.3,
                position.x + 0.3, position.y + getBbHeight(), position.z + 0.3);
    }

    /**
     * Always true here; Minecraft's entity stays alive until removed.
     */
    public boolean isAlive() {
        return true;
    }

    public Entity getVehicle() {
        return null;
    }

    public boolean addTag(String tag) {
        return tags.add(tag);
    }
}
