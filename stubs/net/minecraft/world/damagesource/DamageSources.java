// Stand-in for Minecraft's DamageSources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

public final class DamageSources {
    /**
     * The damage type is a plain name here.
     */
    public DamageSource mobAttack(LivingEntity attacker) {
        return new DamageSource("mob", attacker);
    }
}
