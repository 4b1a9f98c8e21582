// Stand-in for Mojang's MapCodec (the real DataFixerUpper can't be had here): one named field of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public abstract class MapCodec<A> {
    public abstract A decodeMap(JsonObject obj);
    public abstract void encodeMap(A value, JsonObject obj);

    static <A> MapCodec<A> field(String name, Codec<A> codec) {
        return new MapCodec<>() {
            public A decodeMap(JsonObject obj) {
                // A missing or null field throws here; the real codec reports it as an error
                // DataResult.
                if (!obj.has(name) || obj.get(name).isJsonNull()) throw new IllegalArgumentException("missing field " + name + " in " + obj);
                return codec.decodeJson(obj.get(name));
            }
            public void encodeMap(A value, JsonObject obj) { obj.add(name, codec.encodeJson(value)); }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }
}
