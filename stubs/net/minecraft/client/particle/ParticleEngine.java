package net.minecraft.client.particle;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for Minecraft's ParticleEngine: providers by type, each sprite set read from its particles/*.json; live particles ticked. */
public class ParticleEngine {
    public final List<Particle> live = new ArrayList<>();
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.key(type);
        // The sprite list is read at registration and a missing JSON throws. Minecraft reads
        // particle definitions during resource reload instead.
        var stream = ParticleEngine.class.getResourceAsStream("/assets/" + id.namespace() + "/particles/" + id.path() + ".json");
        if (stream == null) {
            throw new IllegalStateException("Missing particle definition for " + id);
        }
        List<ResourceLocation> sprites = new ArrayList<>();
        for (JsonElement texture : JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("textures")) {
            sprites.add(new ResourceLocation(texture.getAsString()));
        }
        providers.put(type, registration.create(new SpriteSet(sprites)));
    }

    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> void create(T options, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.type());
        if (provider == null) {
            Minecraft.show("warning: no particle provider for " + options.type());
            return;
        }
        Particle particle = provider.m_6966_(options, level, x, y, z, xd, yd, zd);
        // The particle joins the live list at once, whereas Minecraft queues new particles and
        // adds them on its next tick.
        live.add(particle);
        Minecraft.show("particle " + options.type() + " spawned " + particle + " at time " + level.m_46467_());
    }

    public void tick() {
        for (Particle particle : List.copyOf(live)) {
            particle.m_5989_();
            if (particle.isRemoved()) {
                live.remove(particle);
                Minecraft.show("particle removed " + particle);
            }
        }
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
