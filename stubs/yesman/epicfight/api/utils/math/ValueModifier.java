// Stand-in for Epic Fight's ValueModifier: a multiplier on a value.
package yesman.epicfight.api.utils.math;

public record ValueModifier(float multiplier) {
    public static ValueModifier multiplier(float multiplier) {
        return new ValueModifier(multiplier);
    }
}
