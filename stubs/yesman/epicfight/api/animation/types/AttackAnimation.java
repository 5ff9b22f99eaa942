// Stand-in for Epic Fight's AttackAnimation: an action clip made of attack phases.
package yesman.epicfight.api.animation.types;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.world.InteractionHand;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.collider.Collider;
import yesman.epicfight.api.model.Armature;

public class AttackAnimation extends ActionAnimation {
    public final Phase[] phases;

    public AttackAnimation(float transitionTime, AnimationManager.AnimationAccessor<? extends AttackAnimation> accessor,
            Supplier<? extends Armature> armature, Phase... phases) {
        super(transitionTime, accessor, armature);
        this.phases = phases;
    }

    /** The clip lasts until its last phase ends, at the least. */
    @Override
    public float getTotalTime() {
        return phases.length == 0 ? super.getTotalTime() : Math.max(super.getTotalTime(), phases[phases.length - 1].end);
    }

    public static class Phase {
        public final float preDelay;
        public final float contact;
        public final float end;
        private final Map<AnimationProperty.AttackPhaseProperty<?>, Object> properties = new HashMap<>();

        public Phase(float start, float antic, float preDelay, float contact, float recovery, float end,
                InteractionHand hand, Joint joint, Collider collider) {
            // Start, antic, recovery, hand, joint and collider are dropped, unlike Epic Fight's
            // Phase, which keeps them.
            this.preDelay = preDelay;
            this.contact = contact;
            this.end = end;
        }

        public <V> Phase addProperty(AnimationProperty.AttackPhaseProperty<V> property, V value) {
            properties.put(property, value);
            return this;
        }

        @SuppressWarnings("unchecked")
        public <V> Optional<V> getProperty(AnimationProperty.AttackPhaseProperty<V> property) {
            return Optional.ofNullable((V) properties.get(property));
        }
    }
}
