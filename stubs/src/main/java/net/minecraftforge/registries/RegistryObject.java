// Stand-in for Forge's RegistryObject (the real Forge can't be had here): filled in when its DeferredRegister fires.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

import java.util.function.Supplier;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    RegistryObject(ResourceLocation id) { this.id = id; }

    void bind(T value) { this.value = value; }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException(id + " is not registered yet");
        return value;
    }

    public ResourceLocation getId() { return id; }
}
