// Stand-in for Epic Fight's layered animator, the one animator of the stand-in's patches.
// Every clip plays on the base layer; ticking advances it 1/20 s, fires its events and ends it.
// A player is also found on a priority layer, where a caller may play a clip itself.
package yesman.epicfight.api.client.animation;

import java.util.Optional;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class ClientAnimator extends Animator {
    public final Layer baseLayer = new Layer();

    public ClientAnimator(LivingEntityPatch<?> entitypatch) {
        super(entitypatch);
    }

    @Override
    public AnimationPlayer getPlayerFor(AnimationManager.AnimationAccessor<? extends StaticAnimation> animation) {
        return baseLayer.animationPlayer;
    }

    @Override
    public Optional<AnimationPlayer> getPlayer(AnimationManager.AnimationAccessor<? extends StaticAnimation> animation) {
        AnimationPlayer player = baseLayer.animationPlayer;
        for (Layer.Priority priority : Layer.Priority.values()) {
            if (player.getAnimation() == animation) break;
            player = baseLayer.getLayer(priority).animationPlayer;
        }
        return player.getAnimation() == animation ? Optional.of(player) : Optional.empty();
    }

    /** A clip still playing is interrupted: its end events fire as not finished. */
    @Override
    public void playAnimation(AnimationManager.AnimationAccessor<? extends StaticAnimation> animation, float transitionTime) {
        AnimationPlayer player = baseLayer.animationPlayer;
        if (!player.isEnd()) player.getAnimation().get().end(entitypatch, false);
        player.play(animation);
        animation.get().begin(entitypatch);
    }

    @Override
    public void tick() {
        AnimationPlayer player = baseLayer.animationPlayer;
        if (player.isEnd()) return;
        StaticAnimation animation = player.getAnimation().get();
        player.advance();
        animation.tick(entitypatch);
        animation.fireEvents(entitypatch, player.getPrevElapsedTime(), player.getElapsedTime());
        if (player.getAnimation().get() == animation && player.getElapsedTime() >= animation.getTotalTime()) {
            // The layer goes idle first, so an end event may start the next clip.
            player.play(Animations.EMPTY_ANIMATION.getAccessor());
            animation.end(entitypatch, true);
        }
    }
}
