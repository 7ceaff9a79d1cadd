package net.minecraft.resources;

/** Stand-in for Minecraft's ResourceLocation: a namespace and a path, "minecraft" when no namespace is given. */
public record ResourceLocation(String namespace, String path) {
    public ResourceLocation(String text) {
        this(text.contains(":") ? text.substring(0, text.indexOf(':')) : "minecraft", text.substring(text.indexOf(':') + 1));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
