// Stand-in for DataFixerUpper's K1 kind marker (the real library can't be had here).
package com.mojang.datafixers.kinds;

public interface K1 {}
