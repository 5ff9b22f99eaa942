// Stand-in for Epic Fight's EntityState: what an entity may do at a point of its clip.
package yesman.epicfight.api.animation.types;

import java.util.Map;

public final class EntityState {
    public static final StateFactor<Boolean> MOVEMENT_LOCKED = new StateFactor<>(false);
    public static final StateFactor<Boolean> UPDATE_LIVING_MOTION = new StateFactor<>(true);
    public static final StateFactor<Boolean> INACTION = new StateFactor<>(false);
    public static final StateFactor<Boolean> COMBO_ATTACKS_DOABLE = new StateFactor<>(true);
    public static final StateFactor<Boolean> SKILL_EXECUTABLE = new StateFactor<>(true);
    public static final StateFactor<Boolean> TURNING_LOCKED = new StateFactor<>(false);
    public static final EntityState DEFAULT = new EntityState(Map.of());

    private final Map<StateFactor<?>, Object> states;

    public EntityState(Map<StateFactor<?>, Object> states) {
        this.states = states;
    }

    @SuppressWarnings("unchecked")
    public <T> T getState(StateFactor<T> factor) {
        return (T) states.getOrDefault(factor, factor.defaultValue);
    }

    public boolean canUseSkill() {
        return getState(SKILL_EXECUTABLE);
    }

    public boolean inaction() {
        return getState(INACTION);
    }

    public static final class StateFactor<T> {
        private final T defaultValue;

        StateFactor(T defaultValue) {
            this.defaultValue = defaultValue;
        }
    }
}
