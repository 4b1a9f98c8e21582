// Stand-in for DataFixerUpper's Applicative (the real library can't be had here): only a type marker here.
package com.mojang.datafixers.kinds;

public interface Applicative<F extends K1, Mu extends Applicative.Mu> {
    interface Mu {}
}
