package net.minecraft.server.level;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's ServerLevel: particles it sends to clients are recorded, counted by type. */
public class ServerLevel extends Level {
    public final Map<String, Integer> sentParticles = new LinkedHashMap<>();

    public ServerLevel(long seed) {
        super(false, seed);
    }

    public int m_8767_(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        sentParticles.merge(particle.toString(), Math.max(1, count), Integer::sum);
        return count;
    }
}
