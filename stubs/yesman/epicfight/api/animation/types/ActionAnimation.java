// Stand-in for Epic Fight's ActionAnimation: a clip that takes over the entity's actions.
package yesman.epicfight.api.animation.types;

import java.util.function.Supplier;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.model.Armature;

public class ActionAnimation extends StaticAnimation {
    public ActionAnimation(float transitionTime, AnimationManager.AnimationAccessor<? extends ActionAnimation> accessor,
            Supplier<? extends Armature> armature) {
        super(transitionTime, accessor, armature);
    }
}
