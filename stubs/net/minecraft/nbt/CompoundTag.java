// Stand-in for Minecraft's CompoundTag: named string and long values.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only strings and longs; Minecraft's tag also holds other numbers, lists and nested tags.
 */
public final class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public long getLong(String key) {
        return values.get(key) instanceof Long value ? value : 0L;
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public void remove(String key) {
        values.remove(key);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.values.putAll(values);
        return copy;
    }
}
