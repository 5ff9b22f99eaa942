// Stand-in for Epic Fight's AnimationEvent: a handler an animation fires at a time or at its end.
package yesman.epicfight.api.animation.property;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public abstract class AnimationEvent {
    private final E1<?> handler;
    private final Side side;

    protected AnimationEvent(E1<?> handler, Side side) {
        this.handler = handler;
        this.side = side;
    }

    /** Runs the handler when the entity is on the event's side. */
    @SuppressWarnings("unchecked")
    public void fire(LivingEntityPatch<?> entitypatch, AnimationManager.AnimationAccessor<? extends StaticAnimation> animation,
            Object parameter) {
        boolean client = entitypatch.getOriginal().level().isClientSide;
        if (side == Side.BOTH || (side == Side.CLIENT) == client) {
            ((E1<Object>) handler).fire(entitypatch, animation, new Parameters<>(parameter));
        }
    }

    public enum Side { CLIENT, SERVER, BOTH }

    public interface E1<A> {
        void fire(LivingEntityPatch<?> entitypatch, AnimationManager.AnimationAccessor<? extends StaticAnimation> animation,
                Parameters<A> parameters);
    }

    public record Parameters<A>(A first) {
    }

    public static final class SimpleEvent extends AnimationEvent {
        private SimpleEvent(E1<?> handler, Side side) {
            super(handler, side);
        }

        public static SimpleEvent create(E1<?> handler, Side side) {
            return new SimpleEvent(handler, side);
        }
    }

    public static final class InTimeEvent extends AnimationEvent {
        private final float time;

        private InTimeEvent(float time, E1<?> handler, Side side) {
            super(handler, side);
            this.time = time;
        }

        public static InTimeEvent create(float time, E1<?> handler, Side side) {
            return new InTimeEvent(time, handler, side);
        }

        public float time() {
            return time;
        }
    }
}
