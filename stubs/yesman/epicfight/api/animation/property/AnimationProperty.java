// Stand-in for Epic Fight's AnimationProperty: typed keys of animation and attack phase settings.
package yesman.epicfight.api.animation.property;

import java.util.List;

import net.minecraft.sounds.SoundEvent;

import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.world.damagesource.StunType;

/**
 * Only a handful of Epic Fight's property keys exist in this stub.
 */
public class AnimationProperty<T> {
    public static class StaticAnimationProperty<T> extends AnimationProperty<T> {
        public static final StaticAnimationProperty<List<AnimationEvent.SimpleEvent>> ON_END_EVENTS = new StaticAnimationProperty<>();
    }

    public static class AttackAnimationProperty<T> extends AnimationProperty<T> {
        public static final AttackAnimationProperty<Float> ATTACK_SPEED_FACTOR = new AttackAnimationProperty<>();
        public static final AttackAnimationProperty<Float> BASIS_ATTACK_SPEED = new AttackAnimationProperty<>();
    }

    public static class AttackPhaseProperty<T> extends AnimationProperty<T> {
        public static final AttackPhaseProperty<SoundEvent> SWING_SOUND = new AttackPhaseProperty<>();
        public static final AttackPhaseProperty<ValueModifier> DAMAGE_MODIFIER = new AttackPhaseProperty<>();
        public static final AttackPhaseProperty<StunType> STUN_TYPE = new AttackPhaseProperty<>();
    }
}
