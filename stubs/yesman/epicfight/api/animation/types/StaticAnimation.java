// Stand-in for Epic Fight's StaticAnimation: a clip's properties, state time pairs and events.
// The stand-in has no keyframes, so a clip lasts until its last state window closes.
package yesman.epicfight.api.animation.types;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class StaticAnimation {
    private final AnimationManager.AnimationAccessor<? extends StaticAnimation> accessor;
    private final Map<AnimationProperty<?>, Object> properties = new HashMap<>();
    private final List<TimePair> timePairs = new ArrayList<>();
    private final List<AnimationEvent.InTimeEvent> inTimeEvents = new ArrayList<>();

    public StaticAnimation(float transitionTime, AnimationManager.AnimationAccessor<? extends StaticAnimation> accessor,
            Supplier<? extends Armature> armature) {
        // Transition time and armature are ignored, unlike Epic Fight's StaticAnimation, which
        // keeps both.
        this.accessor = accessor;
    }

    public AnimationManager.AnimationAccessor<? extends StaticAnimation> getAccessor() {
        return accessor;
    }

    @SuppressWarnings("unchecked")
    public <V> Optional<V> getProperty(AnimationProperty<V> property) {
        return Optional.ofNullable((V) properties.get(property));
    }

    public <V> void addProperty(AnimationProperty<V> property, V value) {
        properties.put(property, value);
    }

    public void addEvents(AnimationEvent.InTimeEvent... events) {
        inTimeEvents.addAll(List.of(events));
    }

    public void addEvents(AnimationProperty.StaticAnimationProperty<List<AnimationEvent.SimpleEvent>> key,
            AnimationEvent.SimpleEvent... events) {
        List<AnimationEvent.SimpleEvent> all = new ArrayList<>(getProperty(key).orElse(List.of()));
        all.addAll(List.of(events));
        addProperty(key, all);
    }

    public TimePair newTimePair(float start, float end) {
        TimePair pair = new TimePair(start, end);
        timePairs.add(pair);
        return pair;
    }

    /** The states of the pairs whose window [start, end) holds the time; later pairs win. */
    public EntityState getState(float time) {
        Map<EntityState.StateFactor<?>, Object> states = new HashMap<>();
        for (TimePair pair : timePairs) {
            if (pair.start <= time && time < pair.end) states.putAll(pair.states);
        }
        return new EntityState(states);
    }

    public float getTotalTime() {
        return (float) timePairs.stream().mapToDouble(pair -> pair.end).max().orElse(0.0);
    }

    /**
     * Empty here, while Epic Fight's clip fires its begin events when it starts.
     */
    public void begin(LivingEntityPatch<?> entitypatch) {
    }

    public void tick(LivingEntityPatch<?> entitypatch) {
    }

    /** Fires the in-time events in [prev, elapsed), and those at the very end on the last tick. */
    public void fireEvents(LivingEntityPatch<?> entitypatch, float prev, float elapsed) {
        for (AnimationEvent.InTimeEvent event : List.copyOf(inTimeEvents)) {
            if (prev <= event.time() && (event.time() < elapsed || elapsed >= getTotalTime())) {
                event.fire(entitypatch, accessor, null);
            }
        }
    }

    public void end(LivingEntityPatch<?> entitypatch, boolean finished) {
        for (AnimationEvent.SimpleEvent event : getProperty(AnimationProperty.StaticAnimationProperty.ON_END_EVENTS).orElse(List.of())) {
            event.fire(entitypatch, accessor, finished);
        }
    }

    public final class TimePair {
        private final float start;
        private final float end;
        private final Map<EntityState.StateFactor<?>, Object> states = new HashMap<>();

        private TimePair(float start, float end) {
            this.start = start;
            this.end = end;
        }

        public <T> TimePair addState(EntityState.StateFactor<T> factor, T value) {
            states.put(factor, value);
            return this;
        }

        /** Drops the factor from every earlier pair, so only this window sets it. */
        public <T> TimePair addStateRemoveOld(EntityState.StateFactor<T> factor, T value) {
            timePairs.forEach(pair -> pair.states.remove(factor));
            return addState(factor, value);
        }
    }
}
