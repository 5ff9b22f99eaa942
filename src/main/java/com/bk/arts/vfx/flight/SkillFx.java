package com.bk.arts.vfx.flight;

import com.bk.arts.vfx.StaggerContext;
import com.bk.arts.vfx.VfxPoise;
import com.bk.arts.vfx.effect.EffectCombatProfile;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Flying weapon-art effects: the crescent arcs, the flight specs of thrown shapes, and the hits they deal. */
public final class SkillFx {
    /** How far an arc reaches from its origin. */
    public static final double ARC_REACH = 5.0;
    /** The arc covers targets within this cosine of its direction, about 60 degrees to each side. */
    private static final double ARC_SPREAD = 0.5;

    private SkillFx() {
    }

    /** How a thrown shape flies: its school, and whether it takes the wielded weapon's form. */
    public record Spec(School school, boolean weaponShaped) {
    }

    public static Spec weaponSpearSpec(School school, boolean weaponShaped) {
        return new Spec(school, weaponShaped);
    }

    /**
     * A crescent arc from the origin along the direction, turned by {@code yaw} degrees: every living
     * entity within its reach and spread takes the damage once. Returns those hit.
     */
    public static List<LivingEntity> arcFor(ServerLevel level, LivingEntity caster, School school, Vec3 origin,
                                            Vec3 direction, float yaw, float damage) {
        double radians = Math.toRadians(yaw);
        Vec3 aim = new Vec3(direction.x * Math.cos(radians) - direction.z * Math.sin(radians), 0.0,
                direction.x * Math.sin(radians) + direction.z * Math.cos(radians)).normalize();
        level.sendParticles(school.particle(), origin.x, origin.y, origin.z, 24, aim.x, 0.1, aim.z, 0.3);
        List<LivingEntity> hit = level.getEntitiesOfClass(LivingEntity.class,
                AABB.ofSize(origin, ARC_REACH * 2, ARC_REACH, ARC_REACH * 2), target -> {
                    Vec3 to = target.position().subtract(origin);
                    Vec3 flat = new Vec3(to.x, 0.0, to.z);
                    return target != caster && target.isAlive() && flat.length() <= ARC_REACH
                            && flat.normalize().dot(aim) >= ARC_SPREAD;
                });
        hit.forEach(target -> strike(target, caster, damage, null, origin));
        return hit;
    }

    /**
     * Damages the target and deals the hit's poise: a combat profile's token is made the current
     * reaction, so the poise hit takes the profile's fixed values.
     */
    public static void strike(LivingEntity target, LivingEntity caster, float damage, EffectCombatProfile profile,
                              Vec3 origin) {
        target.hurt(caster.level().damageSources().mobAttack(caster), damage);
        if (profile == null) {
            VfxPoise.effectHit(target, caster, damage, null, origin);
            return;
        }
        StaggerContext.with(profile.token(), () -> {
            VfxPoise.effectHit(target, caster, damage, null, origin);
            return null;
        });
    }
}
