package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for a Forge registry: ids to entries in registration order, and back. */
public class IForgeRegistry<T> {
    /**
     * Forge's IForgeRegistry is an interface, not a class with a public name field.
     */
    public final ResourceLocation name;
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();
    private final Map<Object, ResourceLocation> keys = new java.util.IdentityHashMap<>();

    public IForgeRegistry(String name) {
        this.name = new ResourceLocation(name);
    }

    public void put(String id, T entry) {
        ResourceLocation key = new ResourceLocation(id);
        if (entries.containsKey(key)) {
            throw new IllegalStateException("Duplicate registration " + key + " in " + name);
        }
        entries.put(key, entry);
        keys.put(entry, key);
    }

    public T get(String id) {
        return entries.get(new ResourceLocation(id));
    }

    public ResourceLocation key(Object entry) {
        return keys.get(entry);
    }

    public Map<ResourceLocation, T> entries() {
        return entries;
    }
}
