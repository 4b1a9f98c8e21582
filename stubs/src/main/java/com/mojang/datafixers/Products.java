// Stand-in for DataFixerUpper's Products (the real library can't be had here): fields gathered for a record codec.
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.kinds.K1;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface Products {
    @SuppressWarnings("unchecked")
    final class P1<F extends K1, T1> {
        private final App<F, T1> t1;
        public P1(App<F, T1> t1) { this.t1 = t1; }
        public <T2> P2<F, T1, T2> and(App<F, T2> t2) { return new P2<>(t1, t2); }
        /**
         * P1 and P2 ignore the instance argument here; the real apply works through that
         * Applicative instead of building a RecordCodecBuilder directly.
         */
        public <R> App<F, R> apply(Applicative<F, ?> instance, Function<T1, R> fn) {
            return RecordCodecBuilder.combine(List.of(t1), v -> fn.apply((T1) v[0]));
        }
    }

    @SuppressWarnings("unchecked")
    final class P2<F extends K1, T1, T2> {
        private final App<F, T1> t1;
        private final App<F, T2> t2;
        public P2(App<F, T1> t1, App<F, T2> t2) { this.t1 = t1; this.t2 = t2; }
        public <R> App<F, R> apply(Applicative<F, ?> instance, BiFunction<T1, T2, R> fn) {
            return RecordCodecBuilder.combine(List.of(t1, t2), v -> fn.apply((T1) v[0], (T2) v[1]));
        }
    }
}
