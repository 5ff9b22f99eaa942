// Stand-in for Minecraft's ServerLevel: keeps its entities and counts game time.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level {
    private final List<Entity> entities = new ArrayList<>();

    public ServerLevel() {
        super(false);
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public List<Entity> getAllEntities() {
        return List.copyOf(entities);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.getBoundingBox().intersects(area) && filter.test(e)).toList();
    }

    /**
     * Only prints count, name and position; Minecraft sends the particles to players in range and
     * returns how many it reached.
     */
    public void sendParticles(ParticleOptions particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        System.out.printf("[particles] %d x %s at (%.1f, %.1f, %.1f)%n", count, particle, x, y, z);
    }

    public void tick() {
        gameTime++;
    }
}
