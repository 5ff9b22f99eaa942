// Stand-in for Epic Fight's Animations: only the empty animation a layer shows when idle.
package yesman.epicfight.gameasset;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;

public final class Animations {
    public static final StaticAnimation EMPTY_ANIMATION = new AnimationManager.AnimationBuilder("epicfight")
            .nextAccessor("empty", self -> new StaticAnimation(0.0F, self, Armatures.BIPED)).get();

    private Animations() {
    }
}
