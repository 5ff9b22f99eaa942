// Stand-in for Minecraft's LivingEntity: health, attributes and held items; damage lowers health.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    /**
     * Every living entity starts at 20 here, with no max health attribute behind it as in
     * Minecraft.
     */
    private float health = 20.0F;
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);

    public LivingEntity(Level level) {
        super(level);
        attributes.put(Attributes.ATTACK_DAMAGE, new AttributeInstance(1.0));
    }

    public float getHealth() {
        return health;
    }

    @Override
    public boolean isAlive() {
        return health > 0.0F;
    }

    /**
     * Subtracts the amount straight from health; Minecraft's hurt also applies armor,
     * invulnerability time and events.
     */
    public boolean hurt(DamageSource source, float amount) {
        if (!isAlive() || amount <= 0.0F) return false;
        health = Math.max(0.0F, health - amount);
        return true;
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(Attribute attribute) {
        AttributeInstance instance = getAttribute(attribute);
        return instance == null ? 0.0 : instance.getValue();
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.EMPTY);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }
}
