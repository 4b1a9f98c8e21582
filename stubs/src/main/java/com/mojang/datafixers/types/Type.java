// Stand-in for DataFixerUpper's Type (the real library can't be had here): only named, never used.
package com.mojang.datafixers.types;

public interface Type<A> {}
