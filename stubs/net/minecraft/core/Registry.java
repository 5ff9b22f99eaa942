// Stand-in for Minecraft's registries: ids to values, and the item tags bound to them.
package net.minecraft.core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();
    private final Map<TagKey<T>, Set<T>> tags = new HashMap<>();

    public <V extends T> V register(ResourceLocation id, V value) {
        byId.put(id, value);
        keys.put(value, id);
        return value;
    }

    public ResourceLocation getKey(T value) {
        return keys.get(value);
    }

    public T get(ResourceLocation id) {
        return byId.get(id);
    }

    /** What a data pack's tag file does in the game. */
    public void bindTag(TagKey<T> tag, T value) {
        tags.computeIfAbsent(tag, t -> new HashSet<>()).add(value);
    }

    public boolean is(TagKey<T> tag, T value) {
        return tags.getOrDefault(tag, Set.of()).contains(value);
    }
}
