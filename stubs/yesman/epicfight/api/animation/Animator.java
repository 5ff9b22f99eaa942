// Stand-in for Epic Fight's Animator: plays an entity's clips.
package yesman.epicfight.api.animation;

import java.util.Optional;

import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public abstract class Animator {
    protected final LivingEntityPatch<?> entitypatch;

    protected Animator(LivingEntityPatch<?> entitypatch) {
        this.entitypatch = entitypatch;
    }

    /** The player of the layer the clip plays on; null asks for the base layer. */
    public abstract AnimationPlayer getPlayerFor(AnimationManager.AnimationAccessor<? extends StaticAnimation> animation);

    /** The player now playing the clip, if any. */
    public abstract Optional<AnimationPlayer> getPlayer(AnimationManager.AnimationAccessor<? extends StaticAnimation> animation);

    public abstract void playAnimation(AnimationManager.AnimationAccessor<? extends StaticAnimation> animation, float transitionTime);

    public abstract void tick();
}
