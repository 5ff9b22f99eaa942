// Stand-in for Minecraft's AABB: an axis-aligned box.
package net.minecraft.world.phys;

/**
 * Unlike Minecraft's AABB, corners given out of order are kept as they are, not sorted into min
 * and max.
 */
public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public static AABB ofSize(Vec3 center, double x, double y, double z) {
        return new AABB(center.x - x / 2, center.y - y / 2, center.z - z / 2,
                center.x + x / 2, center.y + y / 2, center.z + z / 2);
    }

    public boolean intersects(AABB other) {
        return minX < other.maxX && maxX > other.minX && minY < other.maxY && maxY > other.minY
                && minZ < other.maxZ && maxZ > other.minZ;
    }
}
