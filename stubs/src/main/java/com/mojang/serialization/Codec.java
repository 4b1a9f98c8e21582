// Stand-in for Mojang's Codec (the real DataFixerUpper can't be had here): decodes/encodes Gson JSON.
package com.mojang.serialization;

import com.google.gson.JsonElement;

import java.util.function.Function;

public interface Codec<A> {
    A decodeJson(JsonElement json);
    JsonElement encodeJson(A value);

    static <A> Codec<A> of(Function<JsonElement, ? extends A> decode, Function<? super A, ? extends JsonElement> encode) {
        return new Codec<>() {
            public A decodeJson(JsonElement json) { return decode.apply(json); }
            public JsonElement encodeJson(A value) { return encode.apply(value); }
        };
    }

    default MapCodec<A> fieldOf(String name) { return MapCodec.field(name, this); }
}
