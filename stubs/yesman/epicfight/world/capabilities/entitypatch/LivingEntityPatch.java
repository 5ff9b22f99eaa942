// Stand-in for Epic Fight's LivingEntityPatch: an animator, and the state its clip gives.
package yesman.epicfight.world.capabilities.entitypatch;

import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.client.animation.ClientAnimator;

public abstract class LivingEntityPatch<T extends LivingEntity> extends EntityPatch<T> {
    /**
     * Always ClientAnimator, even server-side, unlike Epic Fight.
     */
    private final Animator animator = new ClientAnimator(this);

    protected LivingEntityPatch(T original) {
        super(original);
    }

    public Animator getAnimator() {
        return animator;
    }

    public EntityState getEntityState() {
        AnimationPlayer player = animator.getPlayerFor(null);
        return player.isEnd() ? EntityState.DEFAULT : player.getAnimation().get().getState(player.getElapsedTime());
    }

    /**
     * Plays locally only; Epic Fight also sends it to clients.
     */
    public void playAnimationSynchronized(AnimationManager.AnimationAccessor<? extends StaticAnimation> animation,
            float transitionTimeModifier) {
        animator.playAnimation(animation, transitionTimeModifier);
    }
}
