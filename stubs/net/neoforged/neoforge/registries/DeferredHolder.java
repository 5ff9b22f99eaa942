// Stand-in for NeoForge's DeferredHolder: a registry entry, filled once registration has run.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    DeferredHolder(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }

    @SuppressWarnings("unchecked")
    void bind(R registered) {
        this.value = (T) registered;
    }

    /**
     * Only its register's listener fills it, unlike NeoForge's holder, which looks its id up in
     * the registry itself.
     */
    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry object not present: " + id);
        return value;
    }
}
