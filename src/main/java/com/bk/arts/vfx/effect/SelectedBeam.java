package com.bk.arts.vfx.effect;

import com.bk.arts.vfx.flight.SkillFx;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** A straight beam of an element, fired once. */
public final class SelectedBeam {
    private SelectedBeam() {
    }

    /**
     * Fires the beam from the start along the direction for {@code reach} blocks; every living entity
     * within {@code width} of its line is struck once, when the beam deals damage. Returns those in its path.
     */
    public static List<LivingEntity> castForwardOnce(ServerLevel level, LivingEntity caster, Element element, float damage,
                                                     int ticks, EffectCombatProfile profile, float width, double reach,
                                                     boolean damaging, Vec3 start, Vec3 direction) {
        Vec3 aim = direction.normalize();
        Vec3 end = start.add(aim.scale(reach));
        level.sendParticles(element.school().particle(), end.x, end.y, end.z, ticks * 4, aim.x, aim.y, aim.z, 1.0);
        AABB span = new AABB(Math.min(start.x, end.x) - width, Math.min(start.y, end.y) - 2.0, Math.min(start.z, end.z) - width,
                Math.max(start.x, end.x) + width, Math.max(start.y, end.y) + 2.0, Math.max(start.z, end.z) + width);
        List<LivingEntity> struck = level.getEntitiesOfClass(LivingEntity.class, span, target -> {
            if (target == caster || !target.isAlive()) return false;
            Vec3 center = target.position().add(0.0, target.getBbHeight() * 0.5, 0.0);
            double along = Math.max(0.0, Math.min(reach, center.subtract(start).dot(aim)));
            // The target's own half-width and half-height widen the line it must touch.
            Vec3 off = center.subtract(start.add(aim.scale(along)));
            return Math.hypot(off.x, off.z) <= width + 0.3 && Math.abs(off.y) <= width + target.getBbHeight() * 0.5;
        });
        if (damaging) struck.forEach(target -> SkillFx.strike(target, caster, damage, profile, start));
        return struck;
    }
}
