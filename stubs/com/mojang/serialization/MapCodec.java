// Stand-in for Mojang's codec library (not served by any registry): a codec of a value with no fields.
package com.mojang.serialization;

import java.util.function.Supplier;

import com.google.gson.JsonObject;

public final class MapCodec<A> {
    private final Supplier<A> value;

    private MapCodec(Supplier<A> value) {
        this.value = value;
    }

    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>(value);
    }

    /** A unit codec reads no fields: every object decodes to its value. */
    public A decode(JsonObject json) {
        return value.get();
    }
}
