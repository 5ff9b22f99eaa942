// Stand-in for NeoForge's DeferredRegister: entries put into their registry on the RegisterEvent.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public final class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(Registry<T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> factory) {
        DeferredHolder<T, I> holder = new DeferredHolder<>(ResourceLocation.fromNamespaceAndPath(namespace, name));
        entries.put(holder, factory);
        return holder;
    }

    public void register(IEventBus modBus) {
        // Registers every entry on each RegisterEvent, whatever registry the event is for, while
        // NeoForge's register acts only on the event for its own registry.
        modBus.addListener(RegisterEvent.class, event -> entries.forEach((holder, factory) ->
                holder.bind(registry.register(holder.getId(), factory.get()))));
    }
}
