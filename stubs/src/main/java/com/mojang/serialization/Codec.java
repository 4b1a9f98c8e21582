// Stand-in for Mojang's Codec (the real DataFixerUpper can't be had here): decodes/encodes Gson JSON.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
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

    Codec<Boolean> BOOL = of(JsonElement::getAsBoolean, JsonPrimitive::new);
    Codec<Integer> INT = of(JsonElement::getAsInt, JsonPrimitive::new);
    Codec<Long> LONG = of(JsonElement::getAsLong, JsonPrimitive::new);
    Codec<Float> FLOAT = of(JsonElement::getAsFloat, JsonPrimitive::new);
    Codec<Double> DOUBLE = of(JsonElement::getAsDouble, JsonPrimitive::new);
    Codec<String> STRING = of(JsonElement::getAsString, JsonPrimitive::new);

    default MapCodec<A> fieldOf(String name) { return MapCodec.field(name, this, false, null); }
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.field(name, xmap(Optional::of, Optional::get), true, Optional.empty());
    }
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) { return MapCodec.field(name, this, true, defaultValue); }

    default Codec<List<A>> listOf() {
        return of(json -> {
            List<A> out = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray()) out.add(decodeJson(e));
            return out;
        }, list -> {
            JsonArray arr = new JsonArray();
            for (A a : list) arr.add(encodeJson(a));
            return arr;
        });
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(json -> to.apply(decodeJson(json)), s -> encodeJson(from.apply(s)));
    }
}
