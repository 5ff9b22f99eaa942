// Stand-in for Epic Fight's AnimationPlayer: the clip a layer plays and its time, in 1/20 s ticks.
package yesman.epicfight.api.animation;

import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.gameasset.Animations;

public class AnimationPlayer {
    private AnimationManager.AnimationAccessor<? extends StaticAnimation> animation = Animations.EMPTY_ANIMATION.getAccessor();
    private float elapsed;
    private float prevElapsed;
    private boolean end = true;

    public AnimationManager.AnimationAccessor<? extends StaticAnimation> getAnimation() {
        return animation;
    }

    /**
     * This stub gives the same accessor as getAnimation, whereas Epic Fight's can differ while a
     * link clip is playing.
     */
    public AnimationManager.AnimationAccessor<? extends StaticAnimation> getRealAnimation() {
        return animation;
    }

    public float getElapsedTime() {
        return elapsed;
    }

    public float getPrevElapsedTime() {
        return prevElapsed;
    }

    public boolean isEnd() {
        return end;
    }

    public void play(AnimationManager.AnimationAccessor<? extends StaticAnimation> animation) {
        this.animation = animation;
        this.elapsed = 0.0F;
        this.prevElapsed = 0.0F;
        this.end = animation.get() == Animations.EMPTY_ANIMATION;
    }

    /** One tick on, never past the clip's end. */
    public void advance() {
        prevElapsed = elapsed;
        elapsed = Math.min(animation.get().getTotalTime(), Math.round(elapsed * 20.0F + 1.0F) / 20.0F);
    }
}
