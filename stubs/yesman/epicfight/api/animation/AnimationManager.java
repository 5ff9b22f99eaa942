// Stand-in for Epic Fight's AnimationManager (the framework is not served by any registry):
// accessors to the animations that mods build when the registration event is posted.
package yesman.epicfight.api.animation;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

import yesman.epicfight.api.animation.types.StaticAnimation;

public final class AnimationManager {
    private AnimationManager() {
    }

    public interface AnimationAccessor<A extends StaticAnimation> extends Supplier<A> {
        ResourceLocation registryName();
    }

    public static final class AnimationBuilder {
        private final String namespace;

        public AnimationBuilder(String namespace) {
            this.namespace = namespace;
        }

        /** Creates the accessor, then the animation, which may keep the accessor it is given. */
        public <T extends StaticAnimation> AnimationAccessor<T> nextAccessor(String path,
                Function<AnimationAccessor<T>, T> factory) {
            Accessor<T> accessor = new Accessor<>(path.contains(":") ? ResourceLocation.parse(path)
                    : ResourceLocation.fromNamespaceAndPath(namespace, path));
            accessor.animation = factory.apply(accessor);
            return accessor;
        }
    }

    private static final class Accessor<T extends StaticAnimation> implements AnimationAccessor<T> {
        private final ResourceLocation id;
        private T animation;

        Accessor(ResourceLocation id) {
            this.id = id;
        }

        @Override
        public T get() {
            return animation;
        }

        @Override
        public ResourceLocation registryName() {
            return id;
        }
    }

    /** Posted on the mod bus when animations are registered. */
    public static class AnimationRegistryEvent extends Event {
        public void newBuilder(String namespace, Consumer<AnimationBuilder> build) {
            build.accept(new AnimationBuilder(namespace));
        }
    }
}
