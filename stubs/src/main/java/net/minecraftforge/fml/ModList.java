// Stand-in for Forge's ModList (the real FML can't be had here): a mod counts as loaded only when the host lists it.
package net.minecraftforge.fml;

import java.util.LinkedHashSet;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> mods = new LinkedHashSet<>();

    public static ModList get() { return INSTANCE; }
    public boolean isLoaded(String modId) { return mods.contains(modId); }
    public void listMod(String modId) { mods.add(modId); }
}
