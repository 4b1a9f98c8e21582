// Stand-in for Mojang's RecordCodecBuilder (the real DataFixerUpper can't be had here): builds record codecs from fields.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.kinds.K1;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    public static final class Mu<O> implements K1 {}

    private final Function<JsonObject, F> decoder;
    private final BiConsumer<O, JsonObject> encoder;

    private RecordCodecBuilder(Function<JsonObject, F> decoder, BiConsumer<O, JsonObject> encoder) {
        this.decoder = decoder;
        this.encoder = encoder;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(codec::decodeMap, (o, obj) -> codec.encodeMap(getter.apply(o), obj));
    }

    @SuppressWarnings("unchecked")
    public static <F extends K1, R> App<F, R> combine(List<App<F, ?>> parts, Function<Object[], R> fn) {
        return (App<F, R>) new RecordCodecBuilder<Object, R>(obj -> {
            Object[] values = new Object[parts.size()];
            for (int i = 0; i < values.length; i++) values[i] = ((RecordCodecBuilder<Object, ?>) parts.get(i)).decoder.apply(obj);
            return fn.apply(values);
        }, (o, obj) -> {
            for (App<F, ?> p : parts) ((RecordCodecBuilder<Object, ?>) p).encoder.accept(o, obj);
        });
    }

    @SuppressWarnings("unchecked")
    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> built = (RecordCodecBuilder<O, O>) builder.apply(new Instance<>());
        return Codec.of(json -> built.decoder.apply(json.getAsJsonObject()), o -> {
            JsonObject obj = new JsonObject();
            built.encoder.accept(o, obj);
            return obj;
        });
    }

    public static final class Instance<O> implements Applicative<Mu<O>, Instance.Mu<O>> {
        public static final class Mu<O> implements Applicative.Mu {}

        /**
         * Only a one-field group exists here; the real Instance has overloads that take many
         * fields.
         */
        public <T1> Products.P1<RecordCodecBuilder.Mu<O>, T1> group(App<RecordCodecBuilder.Mu<O>, T1> t1) {
            return new Products.P1<>(t1);
        }    }
}
