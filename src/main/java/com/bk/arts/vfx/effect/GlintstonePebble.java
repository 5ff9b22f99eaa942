package com.bk.arts.vfx.effect;

import com.bk.arts.vfx.flight.SkillFx;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** A small shard flung ahead that strikes the first living thing in its way. */
public final class GlintstonePebble {
    /** How far the pebble flies before it fades. */
    public static final double RANGE = 24.0;
    private static final double STEP = 0.25;

    private GlintstonePebble() {
    }

    /** Flies the pebble from the start along the direction; returns the entity it struck, or null. */
    public static LivingEntity cast(ServerLevel level, LivingEntity caster, Vec3 start, Vec3 direction, float damage,
                                    EffectCombatProfile profile, SkillFx.Spec spec) {
        Vec3 aim = direction.normalize();
        for (double travelled = 0.0; travelled <= RANGE; travelled += STEP) {
            Vec3 at = start.add(aim.scale(travelled));
            LivingEntity struck = level.getEntitiesOfClass(LivingEntity.class, AABB.ofSize(at, 0.3, 0.3, 0.3),
                    target -> target != caster && target.isAlive()).stream().findFirst().orElse(null);
            if (struck != null) {
                level.sendParticles(spec.school().particle(), at.x, at.y, at.z, 10, 0.2, 0.2, 0.2, 0.05);
                SkillFx.strike(struck, caster, damage, profile, start);
                return struck;
            }
        }
        return null;
    }
}
