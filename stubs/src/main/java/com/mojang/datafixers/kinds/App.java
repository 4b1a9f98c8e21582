// Stand-in for DataFixerUpper's App kind (the real library can't be had here): a value of kind F holding A.
package com.mojang.datafixers.kinds;

public interface App<F extends K1, A> {}
